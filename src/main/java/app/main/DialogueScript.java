/*
 * Builds the text and art for each location in a dialogue-driven story from the static state held
 * in GameScreen. Locations are identified by negative codes from -7 to -1; getPlaceName and
 * getPlaceImage map a code to a label and a background, getEventImage picks an extra image by
 * story progress, and buildDialogue returns the lines and per-line byte codes for a visit. The
 * class keeps no story state of its own: every method reads GameScreen fields at call time, so
 * callers must update those fields before asking for the matching text or image. The only mutable
 * member is the Random used to vary one palace greeting. The two ending methods key on storyPhase
 * values 10 and 11.
 */
package app.main;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Each method returns a freshly built array or a freshly loaded image per call, so callers that
 * draw every frame should hold on to the result rather than call again.
 */
public class DialogueScript
{

    /**
     * Every final instance field below must be assigned exactly once here, since the class has no
     * other constructor and Java rejects a final field left unassigned.
     */
    public DialogueScript()
    {
        // The seven place values from -1 to -7 are the same literals used as case labels in
        // getPlaceName, getPlaceImage, getEventImage and buildDialogue; the switches use the
        // literals, not these fields, so changing a field value here does not change which case is
        // taken.
        PLACE_HOME = -1;
        PLACE_SHENLONG_BRANCH = -2;
        PLACE_PALACE = -3;
        PLACE_CINING_PALACE = -4;
        PLACE_RESIDENCE = -5;
        PLACE_INFORMANT_HOUSE = -6;
        PLACE_CASINO = -7;
        // No switch in this class has a case for -8, so passing this value gives a null name, a
        // null image and no dialogue branch.
        PLACE_UNUSED = -8;
        // VALUE_ZERO through VALUE_SIX hold the consecutive integers 0 to 6.
        VALUE_ZERO = 0;
        VALUE_ONE = 1;
        VALUE_TWO = 2;
        VALUE_THREE = 3;
        VALUE_FOUR = 4;
        VALUE_FIVE = 5;
        VALUE_SIX = 6;
        // A default-seeded Random, so the palace greeting chosen in buildDialogue differs between
        // runs; one value is drawn on every buildDialogue call, whatever the place.
        random = new Random();
    }

    /**
     * Returns null for any code outside -7..-1, including -8 and every non-negative value, so
     * callers that print the result must handle null.
     */
    public String getPlaceName(int place)
    {
        String s = null;
        // Each case assigns a fixed label and breaks; there is no default branch, which is what
        // leaves s null for unknown codes.
        switch(place)
        {
        case -7: 
            s = "\u8D4C\u573A";
            break;

        case -6: 
            s = "\u60C5\u62A5\u5C4B";
            break;

        case -5: 
            s = "\u6C11\u5B85";
            break;

        case -4: 
            s = "\u6148\u5B81\u5BAB";
            break;

        case -3: 
            s = "\u7687\u5BAB";
            break;

        case -2: 
            s = "\u795E\u9F99\u5206\u8235";
            break;

        case -1: 
            s = "\u5BB6";
            break;
        }
        return s;
    }

    /**
     * Each of the seven place codes maps to one short resource name passed to
     * ImageLoader.loadImage; a code with no case returns null without calling the loader at all.
     */
    public Image getPlaceImage(int place)
    {
        Image image = null;
        switch(place)
        {
        case -7: 
            image = ImageLoader.loadImage("dc");
            break;

        case -6: 
            image = ImageLoader.loadImage("qbw");
            break;

        case -5: 
            image = ImageLoader.loadImage("mz");
            break;

        case -4: 
            image = ImageLoader.loadImage("cng");
            break;

        case -3: 
            image = ImageLoader.loadImage("hg");
            break;

        case -2: 
            image = ImageLoader.loadImage("kz");
            break;

        case -1: 
            image = ImageLoader.loadImage("jia");
            break;
        }
        return image;
    }

    /**
     * Only the home (-1), residence (-5) and branch (-2) codes can yield an event image; every
     * other code, and any of these three when its conditions fail, returns null.
     */
    public Image getEventImage(int place)
    {
        Image image = null;
        switch(place)
        {
        case -1: 
            // The four checks for home run one after another with no else, so a later match
            // overwrites an earlier one; for example storyPhase 3, unlockFlags[0] 1 and
            // storyPhaseTwo 2 first loads jn here and then replaces it with lgx on the next test.
            if(GameScreen.storyPhase == 3 && GameScreen.unlockFlags[0] == 1 && GameScreen.storyPhaseTwo != 4)
                image = ImageLoader.loadImage("jn");
            // storyPhaseTwo 2 always ends with lgx, whatever storyPhase or the unlock flag hold.
            if(GameScreen.storyPhaseTwo == 2)
                image = ImageLoader.loadImage("lgx");
            // Because && binds tighter than ||, this reads as storyPhaseTwo 4 together with either
            // storyPhase not 3 or unlockFlags[0] not 1, which is exactly the phaseTwo-4 case the
            // next check does not cover.
            if(GameScreen.storyPhaseTwo == 4 && GameScreen.storyPhase != 3 || GameScreen.storyPhaseTwo == 4 && GameScreen.unlockFlags[0] != 1)
                image = ImageLoader.loadImage("lgx");
            // When both the phaseTwo-4 condition and the phase-3 unlock condition hold, randomFlag
            // decides which image wins; earlier checks have all failed for this state, so a
            // randomFlag other than 0 or 1 leaves the result null.
            if(GameScreen.storyPhaseTwo == 4 && GameScreen.storyPhase == 3 && GameScreen.unlockFlags[0] == 1)
            {
                if(GameScreen.randomFlag == 0)
                    image = ImageLoader.loadImage("jn");
                if(GameScreen.randomFlag == 1)
                    image = ImageLoader.loadImage("lgx");
            }
            break;

        // Matches storyPhase 4 and 5 only; the residence dialogue in buildDialogue uses the same
        // range for its repeat line.
        case -5: 
            if(GameScreen.storyPhase >= 4 && GameScreen.storyPhase < 6)
                image = ImageLoader.loadImage("jn");
            break;

        // The branch shows lgx except while storyPhaseTwo is 2 or 4, the two values for which
        // buildDialogue gives the branch a one-line narration with code 0 instead of a
        // conversation.
        case -2: 
            if(GameScreen.storyPhaseTwo != 2 && GameScreen.storyPhaseTwo != 4)
                image = ImageLoader.loadImage("lgx");
            break;
        }
        return image;
    }

    /**
     * Pass-through to ImageLoader.loadImages with the same name and size arguments, so callers can
     * reach the loader through this object.
     */
    public Image[] loadImages(String name, int w, int h)
    {
        return ImageLoader.loadImages(name, w, h);
    }

    /**
     * Pass-through to ImageLoader.loadImage with the given resource name.
     */
    public Image loadImage(String name)
    {
        return ImageLoader.loadImage(name);
    }

    /**
     * Only storyPhase 10 and 11 have ending art; any other phase gives null, so this must be
     * called after the phase has been set to one of those two.
     */
    public Image getEndingImage()
    {
        Image image = null;
        switch(GameScreen.storyPhase)
        {
        case 10: 
            image = ImageLoader.loadImage("end1");
            break;

        case 11: 
            image = ImageLoader.loadImage("end2");
            break;
        }
        return image;
    }

    // Builds the dialogue lines and their per-line codes for the given place.
    public DialogData buildDialogue(int place)
    {
        // The GameScreen state is copied into locals once at the start, so every branch below sees
        // the same snapshot even if GameScreen changes during construction.
        DialogData dialogdata = new DialogData();
        String s = null;
        // unlockedFlag chooses between the one-off story scene for a place (true) and the
        // repeatable visit text (false); each place case below splits on it first.
        boolean unlocked = GameScreen.unlockedFlag;
        int phase = GameScreen.storyPhase;
        int phaseTwo = GameScreen.storyPhaseTwo;
        byte action = GameScreen.pendingAction;
        byte storyFlags[] = GameScreen.storyFlags;
        int cursor = GameScreen.menuCursor;
        int randomFlag = GameScreen.randomFlag;
        int tier = GameScreen.randomTier;
        // Gives 0..3 for any int; even Integer.MIN_VALUE, whose Math.abs stays negative, gives 0
        // because it is divisible by 4. Only the palace branch reads it, but the draw happens on
        // every call.
        int roll = Math.abs(random.nextInt()) % 4;
        // Cases exist for -7 to -1; for any other code no branch runs and lines keeps whatever
        // DialogData holds after construction.
        switch(place)
        {
        case -7: 
            // The unlocked casino scene is set only while storyFlags[3] is 0; for other flag
            // values this branch assigns nothing.
            if(unlocked)
            {
                // Three lines with four codes: across this method, a branch that ends the
                // conversation carries one extra code, 99, after the per-line codes.
                if(storyFlags[3] == 0)
                {
                    dialogdata.lines = (new String[] {
                        "\uFF08\u8FD9\u91CC\u662F\u8D4C\u573A\u3002\u54CE\u5440\uFF0C\u4E00\u6765\u5230\u8FD9\u91CC\uFF0C\u6211\u7684\u624B\u53C8\u75D2\u4E86\u2026\u2026\uFF09", "\u8FD9\u4F4D\u7237\uFF0C\u91CC\u9762\u8BF7\uFF01\u8981\u8BD5\u8BD5\u624B\u6C14\u5417\uFF1F\u8FD9\u91CC\u6B63\u5728\u8FDB\u884C\u8D4C\u795E\u5927\u8D5B\uFF0C\u8981\u662F\u60A8\u80FD\u4ECE\u6211\u4EEC\u8FD9\u91CC\u8D62\u5230\u8D85\u8FC750000\u4E24\uFF0C\u5C31\u53EF\u4EE5\u83B7\u5F97\u6211\u4EEC\u7684\u7279\u6B8A\u5956\u54C1\uFF01", "\uFF08\u7279\u6B8A\u5956\u54C1\u2026\u2026\u542C\u4E0A\u53BB\u4E0D\u9519\u3002\u6709\u7A7A\u7684\u8BDD\u6765\u73A9\u73A9\u5427\uFF09"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 4, 0, 99
                    });
                }
            } else
            {
                // Sums of 10 and above are shown as one outcome and 9 or below as the other;
                // choice 1 wins on a low total and choice 0 on a high one. For dice 3, 4 and 2 the
                // sum is 9, so winningChoice is 1 and a menuCursor of 1 wins.
                int winningChoice = GameScreen.diceA + GameScreen.diceB + GameScreen.diceC <= 9 ? 1 : 0;
                // The win text shows twice the stake and the loss text shows the stake itself; for
                // gambleStake 100 these are 200 and 100. s is built on every locked visit but only
                // the action 3 result uses it.
                if(cursor == winningChoice)
                    s = "\u60A8\u4ECA\u5929\u8D4C\u8FD0\u5F53\u5934\u554A\u3002\u8FD9\u662F\u60A8\u7684" + 2 * GameScreen.gambleStake + "\u4E24";
                else
                    s = "\u5C0F\u7684\u4E0D\u5BA2\u6C14\u4E86\u3002\u8FD9" + GameScreen.gambleStake + "\u4E24\u6211\u5C31\u6536\u4E0B\u4E86";
                // pendingAction picks one step of the dice sequence; each matching step breaks out
                // of the whole switch, so the remaining tests are skipped once one matches.
                if(action == 0)
                {
                    // The second line starts with an underscore and holds underscore-separated
                    // segments; such lines end each branch that waits for a choice, and those
                    // branches have exactly one code per line with no trailing 99.
                    dialogdata.lines = (new String[] {
                        "\u73A9\u51E0\u628A\u9AB0\u5B50\u5417\uFF1F", "_\u73A9\u51E0\u628A_\u79BB\u5F00"
                    });
                    dialogdata.codes = (new byte[] {
                        4, 0
                    });
                    break;
                }
                // A single prompt line with a single code; the stake amount itself is entered
                // outside this method.
                if(action == 1)
                {
                    dialogdata.lines = (new String[] {
                        "\u6253\u7B97\u4E0B\u591A\u5C11\u7684\u6CE8\u5440\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        0
                    });
                    break;
                }
                // A two-segment option line follows, and menuCursor from this choice is compared
                // with winningChoice when action 3 is built.
                if(action == 2)
                {
                    dialogdata.lines = (new String[] {
                        "\u60A8\u662F\u538B\u5927\u8FD8\u662F\u538B\u5C0F\u554A", "_\u538B\u5927_\u538B\u5C0F"
                    });
                    dialogdata.codes = (new byte[] {
                        4, 0
                    });
                    break;
                }
                // The dice values are read from GameScreen here as well as in the winningChoice
                // test, so they must already be rolled before this action is built.
                if(action == 3)
                {
                    // The second line repeats the big/small threshold test from winningChoice (sum
                    // greater than 9), so the label shown and the payout chosen always agree; s
                    // then shows the win or loss amount, and the last line offers another round.
                    dialogdata.lines = (new String[] {
                        "\u77A7\u597D\u4E86\u60A8\uFF0C\u5F00\u5566\uFF01", GameScreen.diceA + "\u70B9\uFF0C" + GameScreen.diceB + "\u70B9\uFF0C" + GameScreen.diceC + "\u70B9\uFF0C" + (GameScreen.diceA + GameScreen.diceB + GameScreen.diceC) + "\u70B9," + (GameScreen.diceA + GameScreen.diceB + GameScreen.diceC > 9 ? "\u5927" : "\u5C0F") + "\u5566\u3002", s, "\u8FD8\u7EE7\u7EED\u73A9\u5417\uFF1F", "_\u73A9\u51E0\u628A_\u79BB\u5F00"
                    });
                    dialogdata.codes = (new byte[] {
                        4, 4, 4, 4, 0
                    });
                    break;
                }
                // One line with codes {0, 99}, ending the conversation.
                if(action == 4)
                {
                    dialogdata.lines = (new String[] {
                        "\u6539\u65E5\u5427\uFF0C\u4ECA\u5929\u8FD8\u6709\u70B9\u4E8B\u513F\u8981\u529E\u5462\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 99
                    });
                    break;
                }
                // Same first line as action 4 plus one more, so its codes also grow by one to {0,
                // 0, 99}.
                if(action == 5)
                {
                    dialogdata.lines = (new String[] {
                        "\u6539\u65E5\u5427\uFF0C\u4ECA\u5929\u8FD8\u6709\u70B9\u4E8B\u513F\u8981\u529E\u5462\u3002", "\uFF08\u4ECA\u94B1\u6CA1\u5E26\u591F\uFF0C\u771F\u4E22\u9762\u5B50\uFF09"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 0, 99
                    });
                    break;
                }
                // Five lines with six codes; like every branch here that ends with 99, it does not
                // offer an option line.
                if(action == 6)
                {
                    dialogdata.lines = (new String[] {
                        "\u606D\u559C\u8FD9\u4F4D\u5BA2\u4EBA\uFF01\u60A8\u7684\u8D4C\u6280\u9AD8\u8D85\uFF0C\u6211\u4EEC\u627F\u8BA4\u60A8\u662F\u65B0\u4E00\u4EE3\u7684\u4EAC\u57CE\u8D4C\u795E\uFF01\u8FD9\u662F\u6211\u4EEC\u4E3A\u60A8\u51C6\u5907\u7684\u5956\u54C1\u3002", "\u8FD9\u662F\u2026\u2026\u9576\u767D\u65D7\u56DB\u5341\u4E8C\u7AE0\u7ECF\uFF01\u8001\u677F\uFF0C\u4F60\u5230\u5E95\u662F\u4EC0\u4E48\u4EBA\uFF01", "\u5C5E\u4E0B\u662F\u795E\u9F99\u6559\u9752\u9F99\u4F7F\u5EA7\u4E0B\uFF0C\u5728\u4EAC\u57CE\u7ECF\u8425\u8D4C\u9986\uFF0C\u4E3A\u6559\u4F17\u7B79\u63AA\u94F6\u94B1\u3002\u5C5E\u4E0B\u77E5\u9053\u767D\u9F99\u4F7F\u5728\u627E\u56DB\u5341\u4E8C\u7AE0\u7ECF\uFF0C\u7279\u5730\u4E3A\u4E4B\u5BFB\u8BBF\uFF0C\u5E0C\u671B\u80FD\u5E2E\u4E0A\u4E00\u70B9\u5C0F\u5FD9\u3002", "\uFF08\u6CA1\u60F3\u5230\u8FDE\u8D4C\u573A\u8001\u677F\u4E5F\u662F\u795E\u9F99\u6559\u7684\u4EBA\u2026\u2026\u795E\u9F99\u6559\u7684\u52BF\u529B\u8FD8\u771F\u5927\u5462\u3002\uFF09", "..."
                    });
                    dialogdata.codes = (new byte[] {
                        4, 0, 4, 0, 0, 99
                    });
                }
            }
            break;

        case -6: 
            // The informant scene has two unlocked variants, keyed on storyFlags[5] being 0 or 4;
            // other values assign nothing.
            if(unlocked)
            {
                if(storyFlags[5] == 0)
                {
                    dialogdata.lines = (new String[] {
                        "\u6B22\u8FCE\u97E6\u5927\u4EBA\u3002", "\u54E6\uFF1F\u4F60\u8BA4\u5F97\u6211\uFF1F", "\u90A3\u5F53\u7136\uFF0C\u97E6\u5927\u4EBA\u662F\u7687\u4E0A\u4EB2\u4FE1\uFF0C\u53C8\u662F\u795E\u9F99\u7684\u767D\u9F99\u4F7F\uFF0C\u8FD9\u4E48\u6709\u540D\u7684\u4EBA\uFF0C\u600E\u4E48\u4F1A\u4E0D\u8BA4\u5F97\u5462\uFF1F", "\u4F60\u2026\u2026\u4F60\u5230\u5E95\u662F\u4EC0\u4E48\u4EBA\uFF01", "\u5927\u4EBA\u8BF7\u653E\u5FC3\u3002\u5C5E\u4E0B\u662F\u8D64\u9F99\u4F7F\u5EA7\u4E0B\u526F\u4F7F\uFF0C\u5728\u4EAC\u57CE\u53F8\u60C5\u62A5\u6536\u96C6\u4E00\u804C\u3002\u767D\u9F99\u4F7F\u6709\u4EC0\u4E48\u60F3\u77E5\u9053\u7684\uFF0C\u5C3D\u53EF\u4EE5\u95EE\u5C5E\u4E0B\u3002", "\u90A3\u4E48\u2026\u2026\u544A\u8BC9\u6211\u56DB\u5341\u4E8C\u7AE0\u7ECF\u7684\u60C5\u62A5\u3002", "\u53EF\u4EE5\u53EF\u4EE5\u3002\u4E00\u6761\u60C5\u62A5\u4E94\u5343\u4E24\u3002", "\u4EC0\u4E48\u2026\u2026\u8FD8\u8981\u94B1\uFF01", "\u5144\u5F1F\u4EEC\u6DF7\u7897\u996D\u5403\u4E5F\u4E0D\u5BB9\u6613\u554A\uFF0C\u8BF7\u767D\u9F99\u4F7F\u89C1\u8C05\u3002\u8981\u4E0D\u8FD9\u6837\u5982\u4F55\uFF1F\u4ECA\u5929\u5148\u514D\u8D39\u63D0\u4F9B\u60A8\u4E00\u6761\u60C5\u62A5\u3002", "\u8BF4\u6765\u542C\u542C\u3002", "\u6839\u636E\u5144\u5F1F\u6536\u5230\u7684\u60C5\u62A5\uFF0C\u5EB7\u4EB2\u738B\u5E9C\u6709\u4E00\u672C\u56DB\u5341\u4E8C\u7AE0\u7ECF\u3002", "\u5EB7\u4EB2\u738B\u5417\uFF1F\u6211\u5F97\u53BB\u548C\u80D6\u5934\u9640\u5546\u91CF\u770B\u770B\uFF0C\u600E\u4E48\u628A\u4E66\u5077\u51FA\u6765\u3002", "\u767D\u9F99\u4F7F\uFF0C\u6211\u4EEC\u8FD8\u4F1A\u4E3A\u60A8\u51C6\u5907\u4E00\u6837\u4E1C\u897F\u3002", "\u662F\u4EC0\u4E48\u597D\u4E1C\u897F\uFF1F", "\u73B0\u5728\u8FD8\u4E0D\u80FD\u544A\u8BC9\u4F60\u3002\u767D\u9F99\u4F7F\uFF0C\u5F53\u4F60\u4E0B\u6B21\u624B\u5934\u7684\u94F6\u5B50\u8D85\u8FC790000\u4E24\u7684\u65F6\u5019\uFF0C\u518D\u5230\u8FD9\u91CC\u6765\u5427\u3002"
                    });
                    // Sixteen codes alternate 7 and 0 for the fifteen lines, then close with 99.
                    dialogdata.codes = (new byte[] {
                        7, 0, 7, 0, 7, 0, 7, 0, 7, 0, 7, 0, 7, 0, 7, 99
                    });
                } else
                if(storyFlags[5] == 4)
                {
                    // Runs only when storyFlags[5] is exactly 4; the else-if keeps it from ever
                    // combining with the flag-0 scene.
                    dialogdata.lines = (new String[] {
                        "\u62DC\u89C1\u767D\u9F99\u4F7F\u3002", "\u5582\uFF0C\u6B7B\u8981\u94B1\u7684\uFF01\u6211\u5E26\u94F6\u5B50\u6765\u4E86\uFF0C\u6709\u4EC0\u4E48\u4E1C\u897F\u8981\u7ED9\u6211\u7684\uFF1F", "\u767D\u9F99\u4F7F\u771F\u662F\u723D\u5FEB\u3002\u90A3\u4E48\u6211\u4EEC\u4E00\u624B\u4EA4\u94B1\uFF0C\u4E00\u624B\u4EA4\u8D27\uFF1F", "\u55EF\u3002", "\u786E\u5B9E\u662F90000\u4E24\u94F6\u5B50\u6CA1\u9519\u3002\u90A3\u4E48\u97E6\u5927\u4EBA\uFF0C\u8BF7\u6536\u4E0B\u8FD9\u4E2A\u3002", "\u662F\u2026\u2026\u56DB\u5341\u4E8C\u7AE0\u7ECF\uFF01\u8FD9\u672C\u662F\u9576\u9EC4\u65D7\u7684\u3002", "\u5982\u4F55\uFF1F\u5E2E\u4E0A\u767D\u9F99\u4F7F\u7684\u5FD9\u4E86\u5427\uFF1F", "\u55EF\u3002\u53EF\u662F\u2026\u2026\u8FD9\u53EF\u771F\u4ED6\u5988\u7684\u8D35\u554A\uFF01"
                    });
                    dialogdata.codes = (new byte[] {
                        7, 0, 7, 0, 7, 0, 7, 0, 99
                    });
                }
            } else
            {
                // These action tests are separate ifs rather than an else chain, but the values
                // differ, so at most one of them assigns.
                if(action == 0)
                {
                    dialogdata.lines = (new String[] {
                        "\u53C2\u89C1\u767D\u9F99\u4F7F\u3002\u8981\u4E70\u60C5\u62A5\u5417\uFF1F", "_\u4E70\u60C5\u62A5_\u79BB\u5F00"
                    });
                    dialogdata.codes = (new byte[] {
                        7, 0
                    });
                }
                // randomTier selects one of three paid tips; a tier outside 0..2 leaves the arrays
                // unset for action 1.
                if(action == 1)
                    switch(tier)
                    {
                    case 0: 
                        dialogdata.lines = (new String[] {
                            "\u5475\u5475\u2026\u2026\u90A3\u6211\u5C31\u6536\u4E0B\u8FD9\u4E94\u5343\u4E24\u4E86\u3002", "\u542C\u8BF4\u5728\u6148\u5B81\u5BAB\uFF0C\u592A\u540E\u624B\u4E0A\u6709\u4E24\u672C\u7ECF\u4E66\u3002", "\u8FD8\u6709\u522B\u7684\u60C5\u62A5\uFF0C\u60A8\u8FD8\u8981\u4E70\u5417\uFF1F", "_\u4E70\u60C5\u62A5_\u79BB\u5F00"
                        });
                        // Four lines and four codes, ending on an option line, so the purchase
                        // menu is offered again after each tip.
                        dialogdata.codes = (new byte[] {
                            7, 7, 7, 7
                        });
                        break;

                    case 1: 
                        dialogdata.lines = (new String[] {
                            "\u5475\u5475\u2026\u2026\u90A3\u6211\u5C31\u6536\u4E0B\u8FD9\u4E94\u5343\u4E24\u4E86\u3002", "\u5E73\u897F\u738B\u624B\u4E0A\u6709\u4E00\u672C\u7ECF\u4E66\u3002\u8FD1\u65E5\u5434\u4E09\u6842\u6B21\u5B50\u5434\u5E94\u718A\u6765\u4EAC\uFF0C\u7ECF\u4E66\u5C31\u5728\u4ED6\u8EAB\u4E0A\uFF0C\u51C6\u5907\u732E\u7ED9\u7687\u4E0A\u3002", "\u8FD8\u6709\u522B\u7684\u60C5\u62A5\uFF0C\u60A8\u8FD8\u8981\u4E70\u5417\uFF1F", "_\u4E70\u60C5\u62A5_\u79BB\u5F00"
                        });
                        dialogdata.codes = (new byte[] {
                            7, 7, 7, 7
                        });
                        break;

                    case 2: 
                        dialogdata.lines = (new String[] {
                            "\u5475\u5475\u2026\u2026\u90A3\u6211\u5C31\u6536\u4E0B\u8FD9\u4E94\u5343\u4E24\u4E86\u3002", "\u636E\u8BF4\u8D4C\u573A\u6709\u4E00\u672C\u7ECF\u4E66\u2026\u2026\u600E\u4E48\u624D\u80FD\u62FF\u5230\u5462\uFF1F", "\u8FD8\u6709\u522B\u7684\u60C5\u62A5\uFF0C\u60A8\u8FD8\u8981\u4E70\u5417\uFF1F", "_\u4E70\u60C5\u62A5_\u79BB\u5F00"
                        });
                        dialogdata.codes = (new byte[] {
                            7, 7, 7, 7
                        });
                        break;
                    }
                // One line with codes {7, 99}, closing the informant visit.
                if(action == 2)
                {
                    dialogdata.lines = (new String[] {
                        "\u6709\u9700\u8981\u518D\u6765\u54E6\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        7, 99
                    });
                }
                // Two lines with codes {0, 0, 99}; unlike action 2 these are coded 0 rather than
                // 7.
                if(action == 3)
                {
                    dialogdata.lines = (new String[] {
                        "\u6211\u4E0B\u6B21\u518D\u6765\u5427\uFF01", "\uFF08\u771F\u4E22\u4EBA..\uFF09"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 0, 99
                    });
                }
            }
            break;

        case -5: 
            // In the unlocked branch the phase test runs after the flag test without else, so at
            // storyPhase 4 its scene replaces the storyFlags[4] scene even when that flag is still
            // 0.
            if(unlocked)
            {
                if(storyFlags[4] == 0)
                {
                    // Two lines, codes {0, 0, 99}.
                    dialogdata.lines = (new String[] {
                        "\u4E4B\u524D\u4ECE\u5BAB\u91CC\u5077\u5230\u7684\u56DB\u5341\u4E8C\u7AE0\u7ECF\u5C31\u85CF\u5728\u8FD9\u623F\u5B50\u7684\u5939\u5899\u91CC\u3002\u8D81\u73B0\u5728\u6CA1\u4EBA\uFF0C\u73B0\u5728\u628A\u5B83\u62FF\u51FA\u6765\u5427\u3002", "..."
                    });
                    dialogdata.codes = (new byte[] {
                        0, 0, 99
                    });
                }
                // Twelve lines ending with 99; the 5-coded lines interleave with 0-coded ones.
                if(phase == 4)
                {
                    dialogdata.lines = (new String[] {
                        "\u5E08\u7236\uFF0C\u6211\u6765\u770B\u4F60\u4E86\u3002", "\u662F\u5C0F\u5B9D\u554A\u3002", "\u8FD9\u5730\u65B9\u592A\u7B80\u964B\u4E86\u2026\u2026\u771F\u59D4\u5C48\u5E08\u7236\u4E86\u3002", "\u6CA1\u5173\u7CFB\u3002", "\u5E08\u7236\uFF0C\u8FD9\u6B21\u4F60\u6765\u4EAC\u57CE\uFF0C\u5230\u5E95\u6709\u4EC0\u4E48\u4E8B\uFF1F", "\u5E08\u7236\u6709\u70B9\u4E8B\uFF0C\u60F3\u53BB\u7687\u5BAB\u8F6C\u8F6C\u3002\u5C0F\u5B9D\uFF0C\u4F60\u4E0D\u8981\u7BA1\u592A\u591A\u4E86\u3002", "\u7687\u5BAB\uFF1F\u4E0D\u4F1A\u662F\u8981\u627E\u5C0F\u7384\u5B50\u5427\uFF1F\u5E08\u7236\uFF0C\u7687\u5BAB\u91CC\u9762\u5B88\u536B\u68EE\u4E25\uFF0C\u4F60\u4E00\u4E2A\u4EBA\u5F88\u5371\u9669\u3002", "\u6211\u4E0D\u662F\u8981\u53BB\u627E\u7687\u5BAB\u7684\u4EC0\u4E48\u4EBA\u3002\u6211\u60F3\u53BB\u6148\u5B81\u5BAB\u770B\u770B\uFF0C\u6211\u4EE5\u524D\u5728\u90A3\u91CC\u5F85\u8FC7\u3002\u4F60\u653E\u5FC3\uFF0C\u4EE5\u5E08\u7236\u7684\u8EAB\u624B\uFF0C\u7687\u5BAB\u7684\u5B88\u536B\u600E\u4E48\u80FD\u53D1\u73B0\u7684\u4E86\uFF1F", "\uFF08\u5E08\u7236\u4EE5\u524D\u662F\u5927\u660E\u7684\u5BAB\u5973\u5417\uFF1F\u8981\u4E0D\u600E\u4E48\u4F1A\u5F85\u5728\u7687\u5BAB\uFF1F\uFF09", "\uFF08\u53BB\u6148\u5B81\u5BAB\u2026\u2026\u8BF4\u4E0D\u5B9A\u53EF\u4EE5\u5F97\u5230\u56DB\u5341\u4E8C\u7AE0\u7ECF\u7684\u6D88\u606F\u5462\uFF09", "\u5E08\u7236\uFF0C\u6211\u5BF9\u7687\u5BAB\u6BD4\u8F83\u719F\uFF0C\u7687\u5BAB\u7684\u4E0A\u4E0A\u4E0B\u4E0B\u90FD\u8BA4\u8BC6\u6211\u3002\u5E08\u7236\u4F60\u548C\u6211\u4E00\u8D77\u8FDB\u53BB\u5427\u3002", "\u2026\u2026\u5982\u6B64\u4E5F\u597D\u3002\u5C0F\u5B9D\uFF0C\u90A3\u6211\u4EEC\u8D70\u5427\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 5, 0, 5, 0, 5, 0, 5, 0, 0, 
                        0, 5, 99
                    });
                }
            } else
            if(phase < 4)
            {
                // Locked residence text depends only on storyPhase: below 4, 4 to 5, and 6 or
                // above each get one line.
                dialogdata.lines = (new String[] {
                    "\u8FD9\u91CC\u662F\u4E00\u95F4\u6CA1\u4EBA\u5C45\u4F4F\u7684\u6C11\u5B85\u3002"
                });
                dialogdata.codes = (new byte[] {
                    0, 99
                });
            } else
            if(phase >= 4 && phase < 6)
            {
                // Same 4..5 range as the residence event image in getEventImage, and the only
                // locked residence line coded 5.
                dialogdata.lines = (new String[] {
                    "\u5C0F\u5B9D\uFF0C\u6211\u4EEC\u4E0D\u662F\u8981\u53BB\u6148\u5B81\u5BAB\u5417\uFF1F\u5FEB\u8D70\u5427\u3002"
                });
                dialogdata.codes = (new byte[] {
                    5, 99
                });
            } else
            {
                // Reached for storyPhase 6 and higher, after the 4..5 range is excluded above.
                dialogdata.lines = (new String[] {
                    "\u5E08\u7236\u2026\u2026\u4EC0\u4E48\u65F6\u5019\u624D\u80FD\u518D\u89C1\u5230\u60A8\u8001\u4EBA\u5BB6\uFF1F"
                });
                dialogdata.codes = (new byte[] {
                    0, 99
                });
            }
            break;

        case -4: 
            // As at the residence, the phase scenes are tested after the storyFlags[6] scene and
            // overwrite it when both match.
            if(unlocked)
            {
                if(storyFlags[6] == 0)
                {
                    dialogdata.lines = (new String[] {
                        "\uFF08\u8FD9\u91CC\u662F\u6148\u5B81\u5BAB\uFF0C\u592A\u540E\u4F4F\u7684\u5730\u65B9\u3002\u592A\u540E\u4E0D\u662F\u5F88\u559C\u6B22\u6211\uFF0C\u8FD9\u91CC\u8FD8\u662F\u5C11\u6765\u7684\u597D\uFF09", "\uFF08\u524D\u4E9B\u5929\u6211\u6740\u4E86\u592A\u540E\u7684\u624B\u4E0B\u745E\u680B\uFF0C\u62FF\u5230\u4E86\u9576\u7EA2\u65D7\u7684\u56DB\u5341\u4E8C\u7AE0\u7ECF\u3002\u4E4B\u540E\u592A\u540E\u5C45\u7136\u6CA1\u8FFD\u67E5\uFF1F\u6211\u53EF\u5F97\u5C0F\u5FC3\uFF0C\u4E0D\u77E5\u9053\u5979\u6253\u7684\u662F\u4EC0\u4E48\u4E3B\u610F\u3002\uFF09"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 0, 99
                    });
                }
                // The longest script in the method; its codes array holds sixty-six entries, one
                // per line plus the closing 99, so adding or removing a line means editing the
                // codes in step.
                if(phase == 5)
                {
                    dialogdata.lines = (new String[] {
                        "\u5E08\u7236\uFF0C\u8FD9\u91CC\u5C31\u662F\u6148\u5B81\u5BAB\u3002\u73B0\u5728\u592A\u540E\u4F4F\u5728\u8FD9\u91CC\uFF0C\u54B1\u4EEC\u2026\u2026\u8FD8\u662F\u5C0F\u5FC3\u522B\u8BA9\u5979\u53D1\u73B0\u7684\u597D\u3002", "\u2026\u2026", "\u5E08\u7236\uFF0C\u90A3\uFF0C\u90A3\u8FB9\u662F\u592A\u540E\u7684\u623F\u95F4\uFF0C\u4F60\uFF0C\u4F60\u522B\u8FC7\u53BB\u554A\u2026\u2026", "\u4EC0\u4E48\u4EBA\uFF1F", "\uFF08\u7CDF\u7CD5\uFF0C\u88AB\u53D1\u73B0\u4E86\uFF0C\u6211\u5148\u8EB2\u8D77\u6765\u5427\u2026\u2026\uFF09", "\u4F60\u2026\u2026\u4F60\u662F\u8C01\uFF1F\u8FD9\u91CC\u662F\u7687\u5BAB\u5185\u9662\uFF0C\u4F60\u2026\u2026\u4F60\u597D\u5927\u80C6\uFF1F\u6765\u4EBA\u2026\u2026", "...", "\uFF08\u5E08\u7236\u597D\u5389\u5BB3\u7684\u529F\u592B\uFF01\u592A\u540E\u9762\u524D\u7684\u684C\u5B50\u4E0A\u6446\u7740\u4E00\u672C\u7ECF\u4E66\u2026\u2026\u56DB\u5341\u4E8C\u7AE0\u7ECF\uFF01\uFF09", "\u4F60\u5C31\u662F\u592A\u540E\uFF1F", "\u4F60\uFF0C\u4F60\u5230\u5E95\u662F\u4EC0\u4E48\u4EBA\uFF01", "\u4F60\u81EA\u8EAB\u867D\u672A\u4F5C\u6076\uFF0C\u4F46\u4F60\u4EEC\u6EE1\u6D32\u9791\u5B50\u5360\u6211\u5927\u660E\u6C5F\u5C71\uFF0C\u903C\u6B7B\u6211\u5927\u660E\u5929\u5B50\u3002\u4F60\u662F\u7B2C\u4E00\u4E2A\u9791\u5B50\u7687\u5E1D\u7684\u59BB\u5B50\uFF0C\u7B2C\u4E8C\u4E2A\u9791\u5B50\u7687\u5E1D\u7684\u6BCD\u4EB2\uFF0C\u5374\u4E5F\u5BB9\u4F60\u4E0D\u5F97\u3002", "\u5E08\u2026\u2026\u5E08\u592A\uFF0C\u5F53\u4ECA\u7687\u5E1D\u5E76\u4E0D\u662F\u665A\u8F88\u751F\u7684\u3002\u4ED6\u7684\u4EB2\u751F\u6BCD\u4EB2\u662F\u5B5D\u5EB7\u7687\u540E\uFF0C\u65E9\u5DF2\u6B7B\u4E86\u3002", "\u539F\u6765\u5982\u6B64\u3002\u53EF\u662F\u4F60\u8EAB\u4E3A\u987A\u6CBB\u4E4B\u59BB\uFF0C\u4ED6\u6B8B\u6740\u6211\u5343\u5343\u4E07\u4E07\u6C49\u4EBA\u767E\u59D3\uFF0C\u4F55\u4EE5\u4F60\u672A\u6709\u4E00\u8A00\u76F8\u529D\uFF1F", "\u5E08\u592A\u660E\u9274\uFF0C\u5148\u5E1D\u53EA\u5BA0\u90A3\u72D0\u5A9A\u5B50\u8463\u9102\u5983\uFF0C\u665A\u8F88\u5F53\u5E74\u8981\u89C1\u5148\u5E1D\u4E00\u9762\u4E5F\u96BE\uFF0C\u5B9E\u662F\u65E0\u4ECE\u529D\u8D77\u3002", "\u4F60\u8BF4\u7684\u8BDD\u4E5F\u4E0D\u65E0\u9053\u7406\u3002\u4ECA\u65E5\u6211\u4E0D\u6765\u6740\u4F60\u2026\u2026", "...", "\u591A\u8C22\u5E08\u592A\u4E0D\u6740\u4E4B\u6069\uFF0C\u665A\u8F88\u4ECA\u540E\u5FC5\u5B9A\u65E5\u65E5\u8BF5\u7ECF\u5FF5\u4F5B\u3002\u90A3\u2026\u2026\u90A3\u90E8\u4F5B\u7ECF\uFF0C\u8BF7\u5E08\u592A\u8D50\u8FD8\u4E86\u7F62\uFF01", "\u8FD9\u90E8\u7ECF\u4E66\uFF0C\u4F60\u8981\u6765\u4F55\u7528\uFF1F", "\u5E08\u592A\u6709\u6240\u4E0D\u77E5\u3002\u8FD9\u90E8\u7ECF\u4E66\u662F\u5148\u5E1D\u5F53\u5E74\u65E5\u5915\u8BF5\u8BFB\u7684\uFF0C\u665A\u8F88\u4E0D\u5FD8\u65E7\u60C5\uFF0C\u5BF9\u7ECF\u5982\u5BF9\u5148\u5E1D\u3002", "\u90A3\u5C31\u4E0D\u662F\u4E86\u3002\u8BF5\u7ECF\u793C\u4F5B\u4E4B\u65F6\uFF0C\u987B\u5F53\u5FC3\u4E2D\u4E00\u7247\u7A7A\u660E\uFF0C\u4E0D\u53EF\u6709\u4E1D\u6BEB\u60C5\u7F18\u7275\u7F20\u3002\u4F60\u4E00\u9762\u5FF5\u7ECF\uFF0C\u4E00\u9762\u60F3\u8457\u6B7B\u53BB\u7684\u4E08\u592B\uFF0C\u590D\u6709\u4F55\u7528\uFF1F", "\u591A\u8C22\u592A\u5E08\u6307\u70B9\u3002\u53EA\u662F\u2026\u2026\u53EA\u662F\u665A\u8F88\u611A\u9C81\uFF0C\u89E3\u8131\u4E0D\u5F00\u3002", "\u5230\u5E95\u8FD9\u90E8\u7ECF\u4E66\u4E4B\u4E2D\uFF0C\u6709\u4EC0\u4E48\u53E4\u602A\uFF0C\u4F60\u7ED9\u6211\u4ECE\u5B9E\u8BF4\u6765\u3002", "\u5B9E\u5728\u2026\u2026\u5B9E\u5728\u662F\u665A\u8F88\u4E00\u7247\u75F4\u5FC3\u3002\u5148\u5E1D\u867D\u7136\u5F85\u665A\u8F88\u4E0D\u597D\uFF0C\u53EF\u662F\u6211\u59CB\u7EC8\u5FD8\u4E0D\u4E86\u4ED6\uFF0C\u6BCF\u65E5\u89C1\u5230\u8FD9\u90E8\u7ECF\u4E66\uFF0C\u4E5F\u53EF\u7A0D\u6170\u601D\u5FF5\u4E4B\u82E6\u3002", "\u4F60\u65E2\u6267\u8FF7\u4E0D\u609F\uFF0C\u4E0D\u80AF\u5B9E\u8BF4\uFF0C\u90A3\u4E5F\u7531\u5F97\u4F60\u3002\u53EA\u662F\u521A\u624D\u6211\u5236\u4F4F\u4F60\u65F6\uFF0C\u7528\u4E86\u7EF5\u638C\u7684\u52B2\u9053\uFF0C\u5982\u4E0D\u89E3\u7A74\uFF0C\u4E03\u65E5\u4E4B\u540E\u5FC5\u5C06\u52B2\u53D1\u8EAB\u4EA1\u3002", "\u6C42\u5E08\u592A\u6551\u547D\uFF01", "\u4F60\u4E8B\u4E8B\u9690\u7792\uFF0C\u4E0D\u80AF\u5410\u5B9E\uFF0C\u53C8\u6028\u5F97\u8C01\u6765\uFF1F\u4F60\u662F\u9791\u5B50\u6EE1\u5974\uFF0C\u548C\u6211\u6709\u6DF1\u4EC7\u5927\u6068\uFF0C\u4ECA\u65E5\u4E0D\u9A6C\u4E0A\u53D6\u4F60\u6027\u547D\uFF0C\u5DF2\u662F\u6148\u60B2\u4E4B\u6781\u4E86\u3002", "\u5E08\u2026\u2026\u5E08\u592A\uFF0C\u6211\u4E0D\u662F\u9791\u5B50\uFF0C\u6211\u662F\uFF0C\u6211\u662F\u2026\u2026", "\u4F60\u662F\u4EC0\u4E48\uFF1F", "\u6211\u662F\uFF0C\u6211\u662F\u2026\u2026\u6C49\u4EBA\u3002", "\u5230\u8FD9\u5F53\u513F\u8FD8\u5728\u6EE1\u53E3\u80E1\u8A00\u3002\u9791\u5B50\u7687\u540E\u54EA\u6709\u7531\u6C49\u4EBA\u5145\u4EFB\u4E4B\u7406\uFF1F", "\u6211\u4E0D\u662F\u80E1\u8A00\u3002\u5E08\u592A\uFF0C\u6211\u8FD9\u592A\u540E\u662F\u5047\u7684\uFF0C\u6211\u2026\u2026\u6211\u4E0D\u662F\u592A\u540E\uFF01", "\u4EC0\u4E48\uFF1F\u2026\u2026\u600E\u4E48\u662F\u5047\u7684\uFF1F", "\uFF08\u4EC0\u4E48\uFF01\uFF09", "\u6211\u7236\u6BCD\u4E3A\u9791\u5B50\u6240\u5BB3\uFF0C\u6211\u6068\u6B7B\u9791\u5B50\uFF0C\u6211\u88AB\u903C\u5165\u5BAB\u505A\u5BAB\u5973\uFF0C\u670D\u4F8D\u7687\u540E\uFF0C\u540E\u6765\u2026\u2026\u540E\u6765\uFF0C\u6211\u5047\u5192\u4E86\u7687\u540E\u3002", "\u8FD9\u5012\u662F\u4E00\u4EF6\u5947\u95FB\u4E86\u3002\u4F60\u600E\u80FD\u5192\u5145\u7687\u540E\uFF0C\u8FD9\u8BB8\u591A\u5E74\u7ADF\u4F1A\u4E0D\u7ED9\u53D1\u89C9\uFF1F", "\u665A\u8F88\u670D\u4F8D\u7687\u540E\u591A\u5E74\uFF0C\u5979\u7684\u8BF4\u8BDD\u58F0\u8C03\uFF0C\u4E3E\u6B62\u795E\u6001\uFF0C\u7ED9\u6211\u5B66\u5F97\u7EF4\u8096\u7EF4\u5999\u3002\u6211\u8FD9\u526F\u9762\u8C8C\uFF0C\u4E5F\u662F\u5047\u7684\u3002", "...", "\u554A\u2026\u2026\u4F60\u7684\u76F8\u8C8C\u679C\u7136\u5927\u5927\u4E0D\u540C\u4E86\u3002", "\u5E08\u592A\u53EF\u77E5\uFF0C\u6211\u6240\u8A00\u975E\u865A\u3002", "\u5982\u6B64\u8BF4\u6765\uFF0C\u90A3\u771F\u592A\u540E\u662F\u7ED9\u6740\u4E86\u3002", "\u665A\u8F88\u8BF5\u7ECF\u62DC\u4F5B\uFF0C\u867D\u5BF9\u9791\u5B50\u5FC3\u6000\u6DF1\u4EC7\uFF0C\u5374\u4E0D\u6562\u80E1\u4E71\u6740\u4EBA\u3002\u771F\u592A\u540E\u8FD8\u597D\u7AEF\u7AEF\u7684\u6D3B\u8457\u3002", "\u5979\u8FD8\u6D3B\u9053\uFF1F\u4F60\u4E0D\u6015\u6CC4\u9732\u79D8\u5BC6\uFF1F", "...", "\uFF08\u67DC\u5185\u6A2A\u5367\u8457\u4E00\u4E2A\u5973\u4EBA\u2026\u2026\uFF09", "\u5979\u2026\u2026\u5979\u4FBF\u662F\u771F\u7687\u540E\uFF1F", "\u662F\u3002", "\uFF08\u6CA1\u60F3\u5230\u592A\u540E\u662F\u5047\u7684\u2026\u2026\u5C0F\u7384\u5B50\u8981\u662F\u77E5\u9053\u8FD9\u4E2A\uFF0C\u4E0D\u77E5\u9053\u4F1A\u600E\u4E48\u60F3\uFF09", "...", "\u5E08\u592A\uFF0C\u8FDE\u8FD9\u7B49\u5341\u5206\u79D8\u5BC6\u7684\u4E8B\uFF0C\u6211\u4E5F\u7167\u5B9E\u8BF4\u4E86\uFF0C\u8BF7\u2026\u2026\u5E08\u592A\u6551\u6211\u4E00\u547D\uFF01", "\u2026\u2026", "\uFF08\u4E5D\u96BE\u5FFD\u7136\u51FA\u624B\uFF0C\u592A\u540E\u5012\u5730\uFF09", "\u5C0F\u5B9D\uFF0C\u51FA\u6765\u5427\u3002", "\u5E08\u7236\uFF0C\u4F60\u628A\u5979\u2026\u2026\u6740\u4E86\uFF1F", "\u5E08\u7236\u4ECE\u4E0D\u8F7B\u6613\u6740\u4EBA\u3002\u521A\u624D\u8BF4\u7684\u7EF5\u638C\uFF0C\u4E5F\u662F\u5413\u5979\u7684\u3002", "\u5E08\u7236\u679C\u7136\u5B85\u5FC3\u4EC1\u539A\u3002", "\u5C0F\u5B9D\uFF0C\u8FD9\u662F\u592A\u540E\u8FD9\u91CC\u7684\u7ECF\u4E66\uFF0C\u5979\u628A\u8FD9\u4E2A\u770B\u7684\u8FD9\u4E48\u91CD\u8981\uFF0C\u60F3\u6765\u662F\u6709\u4E9B\u7528\u5904\u3002\u6211\u4E0D\u61C2\u8FD9\u4E9B\uFF0C\u4F60\u62FF\u53BB\u770B\u770B\u5427\uFF0C\u8981\u80FD\u8D77\u4EC0\u4E48\u4F5C\u7528\u5C31\u597D\u4E86\u3002", "\u662F\uFF0C\u5E08\u7236\u3002", "...", "\u5C0F\u5B9D\u3002\u5E08\u7236\u8FD9\u6B21\u56DE\u6765\uFF0C\u53EA\u662F\u60F3\u770B\u770B\u4EE5\u524D\u4F4F\u7684\u5730\u65B9\u3002\u73B0\u5728\u65E2\u4EE5\u5B8C\u6210\uFF0C\u5E08\u7236\u5C31\u5148\u8D70\u4E86\u3002", "\u5E08\u7236\uFF01\u4EE5\u540E\u8FD8\u80FD\u89C1\u5230\u4F60\u5417\uFF1F", "\u770B\u7F18\u5206\u5427\u3002", "...", "\uFF08\u80FD\u83B7\u5F97\u8FD9\u7ECF\u4E66\u8FD8\u771F\u5F97\u8C22\u8C22\u5E08\u7236\u3002\u592A\u540E\u8FD9\u8FB9\u5E94\u8BE5\u6709\u4E24\u672C\u7ECF\u4E66\u3002\u518D\u627E\u627E\uFF1F\uFF09", "\u55EF\u2026\u2026", "\uFF08\u7CDF\u7CD5\uFF0C\u592A\u540E\u8981\u9192\u4E86\uFF01\u8FD8\u662F\u5148\u8D70\u5427\u2026\u2026\uFF09"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 5, 0, 2, 0, 2, 5, 0, 5, 2, 
                        5, 2, 5, 2, 5, 5, 2, 5, 2, 5, 
                        2, 5, 2, 5, 2, 5, 2, 5, 2, 5, 
                        2, 5, 0, 2, 5, 2, 2, 5, 3, 5, 
                        3, 5, 3, 0, 5, 3, 0, 3, 3, 5, 
                        5, 5, 0, 5, 0, 5, 0, 0, 5, 0, 
                        5, 0, 0, 3, 0, 99
                    });
                }
                // storyPhase 7 scene; codes here use 1, 3 and 8 as well as 0, and end with 99.
                if(phase == 7)
                {
                    dialogdata.lines = (new String[] {
                        "\uFF08\u592A\u540E\u8EB2\u5728\u9526\u5E10\u91CC\u5934\u2026\u2026\uFF09", "\u7687\u5E1D\uFF0C\u4F60\u591A\u65E5\u4E0D\u5230\u6148\u5B81\u5BAB\u6765\uFF0C\u8EAB\u5B50\u53EF\u5B89\u597D\u5417\uFF1F", "\u542C\u8BF4\u592A\u540E\u8EAB\u5B50\u4E0D\u9002\uFF0C\u513F\u5B50\u77A7\u592A\u540E\u6765\u7740\u3002", "\u592A\u533B\u8BF4\u53D7\u4E86\u5C0F\u5C0F\u98CE\u5BD2\uFF0C\u4E0D\u6253\u7D27\u7684\u3002", "\u5B69\u513F\u60F3\u77A7\u77A7\u592A\u540E\u9762\u8272\u600E\u6837\uFF1F\u6709\u6CA1\u6709\u53D1\u70E7\uFF1F", "\u6211\u9762\u8272\u5F88\u597D\uFF0C\u4E0D\u7528\u77A7\u4E86\u3002\u7687\u5E1D\u56DE\u53BB\u4F11\u606F\u7F62\u3002", "\u592A\u540E\uFF0C\u513F\u5B50\u653E\u5FC3\u4E0D\u4E0B\u3002", "...", "\u554A\uFF01", "\u679C\u7136\u2026\u2026\u679C\u7136\u2026\u2026\u7ADF\u7136\u662F\u771F\u7684\u2026\u2026\u4F8D\u536B\u4EEC\u90FD\u7ED9\u6211\u8FDB\u6765\uFF01", "\uFF08\u592A\u540E\u7684\u4E66\u67B6\u4E0A\u2026\u2026\u653E\u7740\u7B2C\u4E8C\u672C\u56DB\u5341\u4E8C\u7AE0\u7ECF\uFF01\uFF09", "\u7ED9\u6211\u628A\u8FD9\u4E2A\u5047\u5192\u592A\u540E\u7684\u8D31\u4EBA\u6293\u8D77\u6765\uFF01", "...", "\uFF08\u8D81\u4E71\u628A\u7ECF\u4E66\u62FF\u8FC7\u6765\uFF01\u8FD9\u662F\u2026\u2026\u9576\u84DD\u65D7\u7684\u56DB\u5341\u4E8C\u7AE0\u7ECF\uFF09", "...", "\u7687\u4E0A\uFF0C\u771F\u592A\u540E\u5C31\u5728\u8FD9\u8FB9\u7684\u6697\u95E8\u91CC\u3002", "\u8D76\u5FEB\u6253\u5F00\uFF01\u8D76\u5FEB\u6253\u5F00\uFF01", "...", "\u662F\u2026\u2026\u662F\u592A\u540E\uFF1F", "\u4F60\u2026\u2026\u4F60\u2026\u2026", "\u8FD9\u4F4D\u662F\u5F53\u4ECA\u7687\u4E0A\uFF0C\u4EB2\u81EA\u6765\u6551\u5723\u9A7E\u3002", "\u4F60\u2026\u2026\u4F60\u5F53\u771F\u662F\u7687\u4E0A\uFF1F\u545C\u2026\u2026", "...", "\uFF08\u7687\u4E0A\u548C\u771F\u7687\u540E\u76F8\u4F1A\uFF0C\u5FC5\u6709\u8BB8\u591A\u8BDD\u8BF4\u3002\u6211\u591A\u542C\u4E00\u53E5\uFF0C\u8111\u888B\u513F\u4E0D\u7A33\u4E00\u5206\u3002\u8FD9\u5C31\u8D70\u5427\u3002\uFF09"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 3, 1, 3, 1, 3, 1, 1, 3, 1, 
                        0, 1, 1, 0, 0, 0, 1, 0, 1, 8, 
                        0, 8, 1, 0, 99
                    });
                }
            } else
            if(phase < 7)
            {
                // Locked text below phase 7 and from phase 7 on are split by a single comparison,
                // so phase 7 itself falls into the else branch.
                dialogdata.lines = (new String[] {
                    "(\u592A\u540E\u4E0D\u559C\u6B22\u6211\u2026\u2026\u6CA1\u4E8B\u8FD8\u662F\u4E0D\u8981\u8FC7\u6765\u7684\u597D\u3002\uFF09"
                });
                dialogdata.codes = (new byte[] {
                    0, 99
                });
            } else
            {
                dialogdata.lines = (new String[] {
                    "\uFF08\u771F\u592A\u540E\u73B0\u5728\u4F4F\u5728\u8FD9\u91CC\u3002\u5979\u8EAB\u4F53\u5F88\u865A\u5F31\uFF0C\u6211\u8FD8\u662F\u4E0D\u8981\u53BB\u6253\u6270\u7684\u597D\u3002\uFF09"
                });
                dialogdata.codes = (new byte[] {
                    0, 99
                });
            }
            break;

        case -3: 
            // The palace phase-6 scene overwrites the storyFlags[1] scene when both conditions
            // hold.
            if(unlocked)
            {
                if(storyFlags[1] == 0)
                {
                    dialogdata.lines = (new String[] {
                        "\u5C0F\u5B9D\uFF0C\u4F60\u6765\u5566\u3002", "\u5C0F\u5B9D\u53C2\u89C1\u7687\u4E0A\u3002", "\u5C0F\u5B9D\uFF0C\u53EA\u6709\u6211\u4EEC\u4E24\u4EBA\u7684\u65F6\u5019\u5C31\u4E0D\u8981\u8FD9\u4E48\u6B63\u7ECF\u4E86\u3002", "\u54C8\u54C8\u2026\u2026\u597D\u554A\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        1, 0, 1, 0, 99
                    });
                }
                if(phase == 6)
                {
                    dialogdata.lines = (new String[] {
                        "\u5C0F\u5B9D\uFF0C\u4F60\u6765\u5566\u3002", "\u5C0F\u7384\u5B50\uFF0C\u6211\u6709\u5F88\u91CD\u8981\u7684\u8BDD\u548C\u4F60\u8BF4\uFF01", "\u5C0F\u5B9D\uFF0C\u4F60\u600E\u4E48\u4E86\uFF1F", "\u592A\u540E\u662F\u5047\u7684\uFF0C\u771F\u7684\u592A\u540E\u8FD8\u597D\u7AEF\u7AEF\u7684\u5728\u6148\u5B81\u5BAB\u4E2D\uFF01", "\u4F60\u8BF4\u4EC0\u4E48\uFF1F\u6211\u4E0D\u662F\u5F88\u660E\u767D\u2026\u2026", "...", "\u6709\u8FD9\u7B49\u4E8B\uFF1F\u6709\u8FD9\u7B49\u4E8B\uFF1F\u2026\u2026\u4F60\u600E\u4E48\u77E5\u9053\uFF1F", "\u5974\u624D\u5728\u6148\u5B81\u5BAB\u6709\u4E2A\u76F8\u719F\u7684\u5BAB\u5973\uFF0C\u5979\u5076\u5C14\u53D1\u73B0\u4E86\u6B64\u4E8B\uFF0C\u5C31\u544A\u8BC9\u4E86\u6211\u3002", "\u90A3\u2026\u2026\u90A3\u5BAB\u5973\u5462\uFF1F", "\u6211\u60F3\u8FD9\u4EF6\u4E8B\u60C5\u592A\u5927\uFF0C\u5018\u82E5\u5979\u6CC4\u9732\u51FA\u53BB\uFF0C\u90A3\u53EF\u4E0D\u5F97\u4E86\u3002\u56E0\u6B64\u5974\u624D\u5927\u80C6\uFF0C\u5C06\u5979\u63A8\u5165\u4E00\u53E3\u4E95\u91CC\uFF0C\u5012\u4E5F\u6CA1\u65C1\u4EBA\u77A7\u89C1\u3002\u5509\uFF0C\u5B9E\u5728\u5BF9\u5979\u4E0D\u4F4F\u3002", "\u529E\u5F97\u597D\uFF0C\u660E\u513F\u4F60\u635E\u8D77\u5979\u5C38\u8EAB\uFF0C\u59A5\u4E3A\u5B89\u846C\uFF0C\u67E5\u660E\u5979\u5BB6\u5C5E\uFF0C\u539A\u52A0\u629A\u6064\u3002", "\u662F\uFF0C\u662F\uFF0C\u9075\u7687\u4E0A\u5429\u5490\u529E\u7406\u3002", "\u54B1\u4EEC\u5F97\u53BB\u6148\u5B81\u5BAB\u770B\u770B\u3002\u5C0F\u5B9D\uFF0C\u8FD9\u4E8B\u8981\u5C0F\u5FC3\uFF0C\u4E0D\u53EF\u6253\u8349\u60CA\u86C7\u3002\u4F60\u51C6\u5907\u597D\u540E\uFF0C\u6211\u4EEC\u5C31\u53BB\u6148\u5B81\u5BAB\u3002"
                    });
                    // Thirteen lines alternating codes 1 and 0, then 99.
                    dialogdata.codes = (new byte[] {
                        1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 
                        1, 0, 1, 99
                    });
                }
            } else
            if(phase < 7)
            {
                // roll is 0..3, so exactly one of these four one-line greetings is chosen; each is
                // coded {1, 99}.
                if(roll == 0)
                {
                    dialogdata.lines = (new String[] {
                        "\u6211\u4EEC\u597D\u4E45\u6CA1\u4E00\u8D77\u7EC3\u62F3\u4E86\u2026\u2026\u771F\u60F3\u56DE\u5230\u4EE5\u524D\u554A\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        1, 99
                    });
                }
                if(roll == 1)
                {
                    dialogdata.lines = (new String[] {
                        "\u5C0F\u6842\u5B50\uFF0C\u6700\u8FD1\u5929\u5730\u4F1A\u7684\u53CD\u8D3C\u53C8\u5F00\u59CB\u6D3B\u8DC3\u8D77\u6765\u4E86\uFF0C\u4F60\u6709\u4EC0\u4E48\u597D\u529E\u6CD5\u5417\uFF1F"
                    });
                    dialogdata.codes = (new byte[] {
                        1, 99
                    });
                }
                if(roll == 2)
                {
                    dialogdata.lines = (new String[] {
                        "\u8981\u662F\u6211\u7684\u624B\u4E0B\u90FD\u50CF\u4F60\u8FD9\u6837\u771F\u5FC3\u5E2E\u6211\u5C31\u597D\u4E86\u2026\u2026"
                    });
                    dialogdata.codes = (new byte[] {
                        1, 99
                    });
                }
                if(roll == 3)
                {
                    dialogdata.lines = (new String[] {
                        "\u5EFA\u5B81\u603B\u662F\u95EE\u8D77\u4F60\u5462\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        1, 99
                    });
                }
            } else
            if(phase == 7)
            {
                // Locked palace text at storyPhase 7 exactly; phases above 7 take the last branch.
                dialogdata.lines = (new String[] {
                    "\u5C0F\u5B9D\uFF0C\u51C6\u5907\u597D\u4E86\u5417\uFF1F\u6211\u4EEC\u4E00\u8D77\u53BB\u6148\u5B81\u5BAB\u3002"
                });
                dialogdata.codes = (new byte[] {
                    1, 99
                });
            } else
            {
                // Two lines with codes {1, 0, 99}.
                dialogdata.lines = (new String[] {
                    "\u5C0F\u5B9D\uFF0C\u4E4B\u524D\u80FD\u6551\u51FA\u592A\u540E\uFF0C\u771F\u7684\u662F\u591A\u4E8F\u4F60\u4E86\u3002\u6211\u8981\u597D\u597D\u8D4F\u8D50\u4F60\u3002", "..."
                });
                dialogdata.codes = (new byte[] {
                    1, 0, 99
                });
            }
            break;

        case -2: 
            // The three unlocked branch scenes are separate ifs; phaseTwo 3 is tested last, so it
            // overwrites the others whenever it holds.
            if(unlocked)
            {
                if(storyFlags[2] == 0)
                {
                    dialogdata.lines = (new String[] {
                        "\uFF08\u8FD9\u91CC\u662F\u795E\u9F99\u6559\u7684\u4EAC\u57CE\u5206\u6559\u3002\u5728\u8FD9\u91CC\u7684\u662F\u80D6\u5934\u9640\uFF0C\u6211\u7684\u624B\u4E0B\u3002\uFF09", "\u5C5E\u4E0B\u62DC\u89C1\u767D\u9F99\u4F7F\u3002", "\u514D\u793C\u3002", "\u767D\u9F99\u4F7F\uFF0C\u56DB\u5341\u4E8C\u7AE0\u7ECF\u7684\u4E8B\u60C5\u8FDB\u5C55\u7684\u5982\u4F55\u4E86\uFF1F\u4E0D\u662F\u5C5E\u4E0B\u591A\u5634\uFF0C\u53EA\u662F\u2026\u2026\u6559\u4E3B\u4EA4\u4EE3\u6211\u4EEC\u529E\u5982\u6B64\u5927\u4E8B\uFF0C\u80FD\u65E9\u4E00\u5929\u5B8C\u6210\u4E5F\u662F\u597D\u7684\u3002", "\u7ECF\u4E66\u7684\u4E8B\u6211\u81EA\u6709\u5B89\u6392\u3002\u4F60\u5C31\u653E\u5FC3\u5427\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 6, 0, 6, 0, 99
                    });
                }
                // Needs storyPhase 1 and storyPhaseTwo 1 together.
                if(phase == 1 && phaseTwo == 1)
                {
                    dialogdata.lines = (new String[] {
                        "\u9646\u5144\uFF0C\u56DB\u5341\u4E8C\u7AE0\u7ECF\u7684\u4E8B\u6709\u7709\u76EE\u4E86\u3002", "\u767D\u9F99\u4F7F\u8BF7\u5429\u5490\u3002", "\u56DB\u5341\u4E8C\u7AE0\u7ECF\u7684\u5176\u4E2D\u4E00\u90E8\u5728\u5EB7\u4EB2\u738B\u5E9C\u4E2D\u3002\u6211\u8981\u4F60\u627E\u51E0\u4E2A\u6559\u4E2D\u8F7B\u529F\u9AD8\u5F3A\u7684\u5144\u5F1F\uFF0C\u53BB\u5EB7\u4EB2\u738B\u5E9C\u4E2D\u628A\u5B83\u76D7\u51FA\u6765\u3002", "\u662F\u3002\u5C5E\u4E0B\u9A6C\u4E0A\u53BB\u529E\uFF0C\u8BF7\u767D\u9F99\u4F7F\u5728\u5BB6\u7B49\u6211\u7684\u6D88\u606F\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 6, 0, 6, 99
                    });
                }
                if(phaseTwo == 3)
                {
                    dialogdata.lines = (new String[] {
                        "\u6709\u4E86\u56DB\u5341\u4E8C\u7AE0\u7ECF\u7684\u65B0\u6D88\u606F\uFF0C\u53C8\u8981\u8BF7\u4F60\u8DD1\u4E00\u8D9F\u4E86\u3002", "\u767D\u9F99\u4F7F\u8BF7\u5429\u5490\u3002", "\u56DB\u5341\u4E8C\u7AE0\u7ECF\u7684\u5176\u4E2D\u4E00\u90E8\uFF0C\u539F\u5148\u5728\u4E91\u5357\u5E73\u897F\u738B\u5E9C\u3002\u8FD1\u65E5\u5434\u4E09\u6842\u6B21\u5B50\u5434\u5E94\u718A\u8FDB\u4EAC\uFF0C\u5C06\u7ECF\u4E66\u5E26\u51FA\uFF0C\u6B32\u732E\u7ED9\u7687\u4E0A\u3002\u9646\u5144\uFF0C\u6211\u8981\u4F60\u5E26\u4EBA\u5728\u9014\u4E2D\u62E6\u622A\uFF0C\u593A\u53D6\u56DB\u5341\u4E8C\u7AE0\u7ECF\u3002\u5434\u4E09\u6842\u624B\u4E0B\u80FD\u4EBA\u4F17\u591A\uFF0C\u4F60\u8981\u5C0F\u5FC3\u3002", "\u662F\u3002\u6211\u795E\u9F99\u6559\u7684\u80FD\u4EBA\u5F02\u58EB\u4E5F\u4E0D\u5C11\uFF0C\u767D\u9F99\u4F7F\u8BF7\u5728\u5BB6\u9759\u7B49\u6211\u4EEC\u7684\u597D\u6D88\u606F\u5427\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 6, 0, 6, 99
                    });
                }
            } else
            if(phaseTwo == 2)
            {
                // While storyPhaseTwo is 2 or 4 the locked branch gives a single narration line
                // coded 0; any other phaseTwo value gives the five-line exchange below.
                dialogdata.lines = (new String[] {
                    "\u80D6\u5934\u9640\u53BB\u5B89\u6392\u5230\u5EB7\u4EB2\u738B\u5E9C\u76D7\u4E66\u7684\u4E8B\u60C5\u4E86\uFF0C\u6682\u65F6\u4E0D\u5728\u8FD9\u91CC\u3002"
                });
                dialogdata.codes = (new byte[] {
                    0, 99
                });
            } else
            if(phaseTwo == 4)
            {
                dialogdata.lines = (new String[] {
                    "\u80D6\u5934\u9640\u53BB\u622A\u51FB\u5434\u5E94\u718A\u4E86\uFF0C\u5E94\u8BE5\u8981\u4E9B\u65F6\u65E5\u3002\u6211\u56DE\u5BB6\u7B49\u4ED6\u6D88\u606F\u5427\u3002"
                });
                dialogdata.codes = (new byte[] {
                    0, 99
                });
            } else
            {
                // Five lines coded 6 and 0 in turn, then 99.
                dialogdata.lines = (new String[] {
                    "\u5C5E\u4E0B\u606D\u8FCE\u767D\u9F99\u4F7F\u3002", "\u514D\u793C\u3002", "\u767D\u9F99\u4F7F\uFF0C\u6709\u4EC0\u4E48\u7ECF\u4E66\u7684\u6D88\u606F\u5417\uFF1F", "\u6211\u6B63\u5728\u67E5\u63A2\u3002\u4F60\u5C31\u5728\u8FD9\u91CC\u5F85\u547D\u5427\u3002", "\u662F\u3002"
                });
                dialogdata.codes = (new byte[] {
                    6, 0, 6, 0, 6, 99
                });
            }
            break;

        case -1: 
            // The home scenes run in this order: storyFlags[0], phase 2, phase 3 without phaseTwo
            // 4, phaseTwo 4 without phase 3, then phaseTwo 4 with phase 3; a later match
            // overwrites an earlier one.
            if(unlocked)
            {
                if(storyFlags[0] == 0)
                {
                    dialogdata.lines = (new String[] {
                        "\u56DB\u5341\u4E5D\u5929\u5185\u8981\u62FF\u5230\u516B\u672C\u7ECF\u4E66\uFF0C\u6559\u4E3B\u90A3\u6B7B\u8001\u5934\uFF0C\u7ED9\u4E86\u6211\u5F88\u9EBB\u70E6\u7684\u4EFB\u52A1\u5462", "\u6211\u624B\u4E0A\u5DF2\u7ECF\u6709\u4E24\u672C\u56DB\u5341\u4E8C\u7AE0\u7ECF\u4E86\u3002\u4ECE\u745E\u680B\u624B\u91CC\u62FF\u5230\u4E00\u672C\u9576\u7EA2\u65D7\u7684\uFF0C\u5728\u57CE\u4E1C\u5357\u89D2\u7684\u6C11\u623F\u91CC\u85CF\u7740\u4E00\u672C\u6B63\u767D\u65D7\u7684\u3002", "\u5F97\u60F3\u4E2A\u529E\u6CD5\u62FF\u5230\u5269\u4E0B\u7684\u516D\u672C\u2026\u2026\u5148\u51FA\u53BB\u8F6C\u8F6C\u5427\uFF0C\u770B\u80FD\u4E0D\u80FD\u627E\u5230\u4EC0\u4E48\u60C5\u62A5\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 0, 0, 99
                    });
                }
                // storyPhase 2 replaces the storyFlags[0] scene when both hold.
                if(phase == 2)
                {
                    dialogdata.lines = (new String[] {
                        "\u55EF\uFF1F\u80D6\u5934\u9640\u6765\u4E86\u3002", "\u62DC\u89C1\u767D\u9F99\u4F7F\u3002", "\u56DB\u5341\u4E8C\u7AE0\u7ECF\u7684\u4E8B\u5982\u4F55\u4E86\uFF1F", "\u606D\u559C\u767D\u9F99\u4F7F\u3002\u5144\u5F1F\u4EEC\u4E0D\u8FB1\u4F7F\u547D\uFF0C\u6210\u529F\u4ECE\u5EB7\u4EB2\u738B\u5E9C\u76D7\u5F97\u4E86\u7ECF\u4E66\u3002\u7ECF\u4E66\u5728\u6B64\u5949\u4E0A\u3002", "...", "\u8F9B\u82E6\u4F60\u4E86\u3002", "\u4E3A\u4E86\u795E\u9F99\u6559\uFF0C\u5144\u5F1F\u4EEC\u4E07\u6B7B\u4E0D\u8F9E\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 6, 0, 6, 0, 0, 6, 99
                    });
                }
                // These conditions and the next two split the states the same way getEventImage
                // splits them for home, so the dialogue and the event image agree.
                if(phase == 3 && phaseTwo != 4)
                {
                    dialogdata.lines = (new String[] {
                        "\u5C0F\u5B9D\u3002", "\u4F60\u662F\u2026\u2026\u5E08\u7236\uFF01\u5E08\u7236\uFF0C\u6211\u597D\u60F3\u4F60\uFF01", "\u5C0F\u5B9D\uFF0C\u4F60\u77E5\u9053\u4EAC\u57CE\u6709\u4EC0\u4E48\u5730\u65B9\u53EF\u4EE5\u5B89\u8EAB\u7684\uFF1F\u6211\u8981\u529E\u70B9\u4E8B\u3002", "\u5E08\u7236\uFF0C\u5C31\u4F4F\u5728\u6211\u8FD9\u91CC\u5427\uFF01", "\u6211\u505A\u7684\u4E8B\u60C5\u6709\u70B9\u5371\u9669\uFF0C\u4F4F\u5728\u8FD9\u91CC\u4F1A\u7ED9\u4F60\u6DFB\u9EBB\u70E6\u7684\u3002", "\u90A3\u4E48\u2026\u2026\u5E08\u7236\uFF0C\u57CE\u5357\u6709\u95F4\u6CA1\u4EBA\u4F4F\u7684\u6C11\u5B85\uFF0C\u5E08\u7236\u5148\u53BB\u90A3\u91CC\u5B89\u8EAB\u5982\u4F55\uFF1F\u5C31\u662F\u6CA1\u8FD9\u91CC\u8212\u670D\uFF0C\u59D4\u5C48\u5E08\u7236\u4E86\u3002", "\u8FD9\u4E0D\u8981\u7D27\u3002\u5C0F\u5B9D\uFF0C\u4F60\u7ED9\u6211\u8BE6\u7EC6\u7684\u5730\u5740\uFF0C\u6211\u8FD9\u5C31\u8FC7\u53BB\u3002", "\u662F\u3002"
                    });
                    dialogdata.codes = (new byte[] {
                        5, 0, 5, 0, 5, 0, 5, 0, 99
                    });
                }
                // Excluding storyPhase 3 keeps this from overlapping the combined case below.
                if(phaseTwo == 4 && phase != 3)
                {
                    dialogdata.lines = (new String[] {
                        "\u55EF\uFF1F\u662F\u80D6\u5934\u9640\u3002", "\u62DC\u89C1\u767D\u9F99\u4F7F\u3002\u5E73\u897F\u738B\u51FA\u7684\u56DB\u5341\u4E8C\u7AE0\u7ECF\u62FF\u5230\u624B\u4E86\u3002", "\u771F\u7684\uFF1F\u5FEB\u7ED9\u6211\uFF01", "\u7ECF\u4E66\u5728\u8FD9\u91CC\u3002", "\u8FD9\u672C\u2026\u2026\u662F\u6B63\u84DD\u65D7\u7684\u3002\u591A\u8C22\u4E86\uFF01", "\u767D\u9F99\u4F7F\u5BA2\u6C14\u4E86\u3002\u5728\u4E0B\u7684\u59D3\u547D\uFF0C\u4E5F\u662F\u548C\u767D\u9F99\u4F7F\u606F\u606F\u76F8\u5173\u5462\u3002", "\u96BE\u9053\uFF0C\u4F60\u4E5F\u2026\u2026", "\u6B63\u662F\u3002\u5728\u4E0B\u4E5F\u670D\u98DF\u4E86\u8C79\u80CE\u6613\u7B4B\u4E38\u3002", "\u539F\u6765\u5982\u6B64\u2026\u2026\u6211\u4EEC\u4ECE\u6B64\u6709\u798F\u540C\u4EAB\uFF0C\u6709\u96BE\u2026\u2026\u5F53\uFF01", "\uFF08\u6709\u96BE\u7684\u8BDD\u2026\u2026\u8FD8\u662F\u4F60\u81EA\u5DF1\u53BB\u5F53\u5427\uFF09", "\u591A\u8C22\u767D\u9F99\u4F7F\uFF01"
                    });
                    dialogdata.codes = (new byte[] {
                        0, 6, 0, 6, 0, 6, 0, 6, 0, 0, 
                        6, 99
                    });
                }
                // When both story lines are pending, randomFlag picks which scene plays first;
                // each option is a copy of one of the two scenes above, with the same codes.
                if(phaseTwo == 4 && phase == 3)
                {
                    // A randomFlag other than 0 or 1 leaves the earlier home assignments in place;
                    // with storyFlags[0] not 0 that means nothing is set.
                    if(randomFlag == 0)
                    {
                        dialogdata.lines = (new String[] {
                            "\u5C0F\u5B9D\u3002", "\u4F60\u662F\u2026\u2026\u5E08\u7236\uFF01\u5E08\u7236\uFF0C\u6211\u597D\u60F3\u4F60\uFF01", "\u5C0F\u5B9D\uFF0C\u4F60\u77E5\u9053\u4EAC\u57CE\u6709\u4EC0\u4E48\u5730\u65B9\u53EF\u4EE5\u5B89\u8EAB\u7684\uFF1F\u6211\u8981\u529E\u70B9\u4E8B\u3002", "\u5E08\u7236\uFF0C\u5C31\u4F4F\u5728\u6211\u8FD9\u91CC\u5427\uFF01", "\u6211\u505A\u7684\u4E8B\u60C5\u6709\u70B9\u5371\u9669\uFF0C\u4F4F\u5728\u8FD9\u91CC\u4F1A\u7ED9\u4F60\u6DFB\u9EBB\u70E6\u7684\u3002", "\u90A3\u4E48\u2026\u2026\u5E08\u7236\uFF0C\u57CE\u5357\u6709\u95F4\u6CA1\u4EBA\u4F4F\u7684\u6C11\u5B85\uFF0C\u5E08\u7236\u5148\u53BB\u90A3\u91CC\u5B89\u8EAB\u5982\u4F55\uFF1F\u5C31\u662F\u6CA1\u8FD9\u91CC\u8212\u670D\uFF0C\u59D4\u5C48\u5E08\u7236\u4E86\u3002", "\u8FD9\u4E0D\u8981\u7D27\u3002\u5C0F\u5B9D\uFF0C\u4F60\u7ED9\u6211\u8BE6\u7EC6\u7684\u5730\u5740\uFF0C\u6211\u8FD9\u5C31\u8FC7\u53BB\u3002", "\u662F\u3002"
                        });
                        dialogdata.codes = (new byte[] {
                            5, 0, 5, 0, 5, 0, 5, 0, 99
                        });
                    }
                    if(randomFlag == 1)
                    {
                        dialogdata.lines = (new String[] {
                            "\u55EF\uFF1F\u662F\u80D6\u5934\u9640\u3002", "\u62DC\u89C1\u767D\u9F99\u4F7F\u3002\u5E73\u897F\u738B\u51FA\u7684\u56DB\u5341\u4E8C\u7AE0\u7ECF\u62FF\u5230\u624B\u4E86\u3002", "\u771F\u7684\uFF1F\u5FEB\u7ED9\u6211\uFF01", "\u7ECF\u4E66\u5728\u8FD9\u91CC\u3002", "\u8FD9\u672C\u2026\u2026\u662F\u6B63\u84DD\u65D7\u7684\u3002\u591A\u8C22\u4E86\uFF01", "\u767D\u9F99\u4F7F\u5BA2\u6C14\u4E86\u3002\u5728\u4E0B\u7684\u59D3\u547D\uFF0C\u4E5F\u662F\u548C\u767D\u9F99\u4F7F\u606F\u606F\u76F8\u5173\u5462\u3002", "\u96BE\u9053\uFF0C\u4F60\u4E5F\u2026\u2026", "\u6B63\u662F\u3002\u5728\u4E0B\u4E5F\u670D\u98DF\u4E86\u8C79\u80CE\u6613\u7B4B\u4E38\u3002", "\u539F\u6765\u5982\u6B64\u2026\u2026\u6211\u4EEC\u4ECE\u6B64\u6709\u798F\u540C\u4EAB\uFF0C\u6709\u96BE\u2026\u2026\u5F53\uFF01", "\uFF08\u6709\u96BE\u7684\u8BDD\u2026\u2026\u8FD8\u662F\u4F60\u81EA\u5DF1\u53BB\u5F53\u5427\uFF09", "\u591A\u8C22\u767D\u9F99\u4F7F\uFF01"
                        });
                        dialogdata.codes = (new byte[] {
                            0, 6, 0, 6, 0, 6, 0, 6, 0, 0, 
                            6, 99
                        });
                    }
                }
            } else
            {
                // Locked home text depends on randomTier; each of the three tiers gives two lines
                // coded {0, 0, 99}, and any other tier assigns nothing.
                if(tier == 0)
                {
                    dialogdata.lines = (new String[] {
                        "\u6700\u8FD1\u4E0D\u592A\u5B89\u5B9A,\u591A\u5E26\u70B9\u94F6\u5B50\u5728\u8EAB\u4E0A\u5427.", "..."
                    });
                    dialogdata.codes = (new byte[] {
                        0, 0, 99
                    });
                }
                if(tier == 1)
                {
                    dialogdata.lines = (new String[] {
                        "\u8FD9\u4E9B\u5929\u94B1\u82B1\u7684\u592A\u5FEB\u4E86\u3002\u591A\u5E26\u70B9\u5728\u8EAB\u4E0A\u5427\u3002", "..."
                    });
                    dialogdata.codes = (new byte[] {
                        0, 0, 99
                    });
                }
                if(tier == 2)
                {
                    dialogdata.lines = (new String[] {
                        "\u623F\u5B50\u6709\u4E9B\u5730\u65B9\u8981\u4FEE\u7406\u4E86\u2026\u2026\u53C8\u8981\u82B1\u94B1\u4E86\u3002", "..."
                    });
                    dialogdata.codes = (new byte[] {
                        0, 0, 99
                    });
                }
            }
            break;
        }
        // lineCount counts only the text lines; codes can be one longer because of the closing 99,
        // so readers of codes should not use lineCount as its length.
        dialogdata.lineCount = dialogdata.lines.length;
        return dialogdata;
    }

    /**
     * Like getEndingImage, this covers only storyPhase 10 (six lines) and 11 (four lines) and
     * returns null for every other phase.
     */
    public String[] getEndingText()
    {
        String lines[] = null;
        switch(GameScreen.storyPhase)
        {
        case 10: 
            lines = (new String[] {
                "\u97E6\u5C0F\u5B9D\u6536\u96C6\u9F50\u4E86\u516B\u672C\u7ECF", "\u4E66\uFF0C\u6362\u6765\u4E86\u8C79\u80CE\u6613\u7B4B\u4E38", "\u7684\u89E3\u836F\u3002\u6D2A\u6559\u4E3B\u5BF9\u97E6\u5C0F", "\u5B9D\u9752\u7750\u6709\u52A0\uFF0C\u97E6\u5C0F\u5B9D\u6210", "\u4E3A\u4E86\u795E\u9F99\u6559\u5730\u4F4D\u4EC5\u5728\u6559", "\u4E3B\u4E4B\u4E0B\u7684\u7B2C\u4E00\u7EA2\u4EBA\u3002"
            });
            break;

        case 11: 
            lines = (new String[] {
                "\u97E6\u5C0F\u5B9D\u6CA1\u6709\u5B8C\u6210\u6559\u4E3B\u7684", "\u4EFB\u52A1\uFF0C\u6CA1\u80FD\u62FF\u5230\u8C79\u80CE\u6613", "\u7B4B\u4E38\u7684\u89E3\u836F\u3002\u4E0D\u65E5\u540E\uFF0C", "\u97E6\u5C0F\u5B9D\u6BD2\u53D1\u8EAB\u4EA1\u3002"
            });
            break;
        }
        return lines;
    }

    /**
     * The place constants, set in the constructor, restate the negative codes the switches use.
     */
    final int PLACE_HOME;
    final int PLACE_SHENLONG_BRANCH;
    final int PLACE_PALACE;
    final int PLACE_CINING_PALACE;
    final int PLACE_RESIDENCE;
    final int PLACE_INFORMANT_HOUSE;
    final int PLACE_CASINO;
    final int PLACE_UNUSED;
    /**
     * Constants 0 to 6, set in the constructor.
     */
    final int VALUE_ZERO;
    final int VALUE_ONE;
    final int VALUE_TWO;
    final int VALUE_THREE;
    final int VALUE_FOUR;
    final int VALUE_FIVE;
    final int VALUE_SIX;
    /**
     * Package-visible and not final, so code in the same package could replace the generator the
     * palace greetings use.
     */
    Random random;
}
