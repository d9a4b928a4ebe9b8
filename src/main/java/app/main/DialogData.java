package app.main;

/**
 * One place's script as DialogueScript.buildDialogue makes it: codes[k] is the portrait of
 * lines[k], and a script that ends the visit carries one more code, 99, after its last line.
 */
public class DialogData {
	String[] lines;
	byte[] codes;
	int lineCount;
}
