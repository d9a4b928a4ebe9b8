/*
 * Runs the whole game as a full-screen MIDP canvas driven by one state machine in currentState. A
 * background thread started by showNotify advances timers and per-state logic about every 100 ms
 * and then requests a repaint. paint draws whatever the current state shows, and keyPressed moves
 * cursors or switches state through setState. setState frees the images of the state being left
 * and loads those of the state being entered. In play, walking onto a negative block tile opens
 * that place's dialogue. Leaving a place updates the story flags, counts a day, and after seven
 * visits runs a cutscene that saves progress as one record-store record. Most game progress lives
 * in static fields shared by all of these methods.
 */
package app.main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * paint and keyPressed are called by the platform, while run works on its own thread, so the
 * fields below are read and written from both sides.
 */
public class GameScreen extends Canvas implements Runnable {
	mainMIDlet midlet;
    DialogueScript loader;
    Thread gameThread;
    
    Random random;
	/**
	 * Holds every block tile equal to 0, each encoded as row*1000+column; row 3, column 12 is
	 * stored as 3012.
	 */
	Vector emptyCells;
	
    //字体大小
    static final Font font;
    static {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }
    //字体高度
    final int FontHeight = font.getHeight();
    
    /**
     * Non-null only while loadGame or saveGame is working; closeRecordStore closes it and sets it
     * back to null.
     */
    private RecordStore recordStore = null;
    //每帧的间隔时间
    long frameDelayMillis = 100;
    /**
     * Frames since the last setState, which resets it to 0. Gameplay and dialogue use ticks 0 to 4
     * for loading: tick 0 releases images, tick 4 loads new ones, and paint shows the loading
     * screen until the tick reaches 5.
     */
    int stateTick = 0;
    long frameStartMillis;
    
    final int titleY = 55;
    
    /**
     * The screen is 176 by 208 pixels. boardHeight 160 is the play area between the two infoBoard
     * bars drawn at the top and bottom.
     */
    final int screenWidth = 176, screenHeight = 208, viewWidth = 176, boardHeight = 160;
    final int cellSize = 16;
    /**
     * The map is 512 px square, which is 32 cells of 16 px in each direction; isWalkable checks
     * against the same 32.
     */
    final int mapWidth = 512;
    final int mapHeight = 512;
    
    
    /**
     * Raw key codes compared with the key argument, not with getGameAction.
     */
    final int keyLeftSoft = -6;
    final int keyRightSoft = -7;
    final int keyFire = -5;

    // 主状态机
    final int stateInit = -100, stateSplashA = -2, stateSplashB = -1;
    final int stateMenu = 0, stateOptions = 1, stateSubmenu = 2, stateLoad = 3, stateHelp = 4, stateAbout = 5, stateQuit = 6;
    final int stateGameStart = 11, stateGameMenu = 12, stateScene = 13, stateGameplay = 14, stateDialog = 15, stateCutscene = 16, stateEnding = 17;
    /**
     * These values overlap the splash and init constants: stateUnset equals stateSplashB and
     * stateLoading equals stateSplashA. A switch on currentState therefore cannot tell them apart.
     */
    final int stateUnset = -1, stateLoading = -2, stateError = -3, stateRetry = -4, stateConfirm = -5, stateWait = -6, stateLock = -7, stateReset = -8;
    
    final int phaseIdle = 0;
    final int phaseOne = 1, phaseTwo = 2, phaseThree = 3, phaseFour = 4, phaseFive = 5, phaseSix = 6;
    //暂停的标志
    boolean paused=false;

    // 当前状态,上一个状态
    static int currentState = -100;
    /**
     * setState stores the state being left here. Help, About and Scene return to it with the right
     * soft key.
     */
    int previousState = -100;
    
    /**
     * Marks whether the current place visit carries story content. updateEntryFlags sets it on
     * entry, and it is saved with the game.
     */
    static boolean unlockedFlag = false;
    static int spareCount = 0;
    int idleCount;
    static int pendingCount = 0;
    /**
     * Progress per place: index 0 for place -1, 1 for -3, 2 for -2, 3 for -7, 4 for -5, 5 for -6
     * and 6 for -4. The value 5 means that place's book has been obtained. Indices 0 to 6 decide
     * the win, and all eight bytes are saved.
     */
    static byte storyFlags[] = {0, 0, 0, 0, 0, 0, 0, 0};
    int savedMoney = 0;
    
    //金钱
    static int money = 10000;
    /**
     * Id of the current place, taken from a negative blockMap tile. Leaving the dialogue state
     * sets it to 0, and resetGame sets it to -1.
     */
    static int stageId = -1;
    /**
     * Only read as a condition: above 0 shows the day in the dialogue bar, below 21 lets the
     * cutscene save. resetGame sets it to 0.
     */
    static int dayStarted = 0;
    
    /**
     * Main story step, moved forward by updateStoryFlags. The values 10 and 11 select the two
     * endings and their music.
     */
    static int storyPhase = 0;
    static int storyPhaseTwo = 0;
    /**
     * Grows by one each time a place dialogue ends. At 49 or more, updateStoryFlags ends the game.
     */
    static int currentDay = 0;	
    /**
     * Visits since the last cutscene. When it goes above 6, the run loop enters stateCutscene,
     * which resets it to 0.
     */
    static int dayInStage = 0;
    /**
     * Two rewards bought at place -6. randomTier 0 sets index 0 and randomTier 1 sets index 1.
     */
    static int[] unlockFlags = {0, 0};
    
    /**
     * The player's screen position at which the map scrolls instead of the sprite moving.
     */
    final int cameraMaxX = 80;
    final int cameraMaxY = 96;
    int facing = 2;
    int animFrame = 0;
    final int dirUp = 0;
    final int dirRight = 1;
    final int dirDown = 2;
    final int dirLeft = 3;
    /**
     * Rows follow dirUp..dirLeft and columns are animation frames 0 to 3. Each entry is an index
     * into personFrames.
     */
    int[][] spriteIndex;
    
    // 角色屏幕位置
    int playerScreenX = cameraMaxX;
    int playerScreenY = 80;
    // 地图偏移
    int mapOffsetX = -80;
    /**
     * Map offsets are 0 or negative shifts of the map in pixels. -352 equals -(512-160), so the
     * bottom 160 px of the map are in view; -80 starts the view at map x 80.
     */
    int mapOffsetY = -352;
    //保存地图偏移
    int savedOffsetX = -80;
    /**
     * Written before each movement step. Leaving the dialogue state copies them back into
     * mapOffsetX/Y.
     */
    int savedOffsetY = -352;
    
    /**
     * Half a cell, so offsets can sit 8 px off the grid. drawGameWorld covers that case with an
     * extra row or column.
     */
    final int moveStep = 8;
    /**
     * Set by a direction press and cleared by keyReleased, hideNotify and showNotify. While it is
     * true, every gameplay frame moves the player.
     */
    boolean keyHeld = false;
    /**
     * All layers are indexed [row][column] with 16 px cells. A tile value n above 0 draws
     * mapDownTiles[n-1]; 0 draws nothing.
     */
    int[][] backgroundMap;
    /**
     * Drawn after the player with mapUpTiles[n-1], so its tiles cover the sprite.
     */
    int[][] objectMap;
    /**
     * A value above 0 blocks movement, 0 is free, and a negative value is a place id that starts a
     * dialogue.
     */
    int[][] blockMap;
    // 当前按键编码,当前动作编码
    static int lastKey;
    static int gameAction;
    
    /**
     * Entry 2 is rewritten to show the sound state whenever the menu opens or sound is toggled.
     */
    String[] menuItems = {"开始游戏", "读取进度", "音效：开", "游戏说明", "客服信息", "退出游戏"};
    /**
     * Copies entries 1 to 5 of menuItems when the object is built. Entry 2 is then kept up to date
     * separately.
     */
    String[] gameMenuItems = {"重新游戏", menuItems[1], menuItems[2], menuItems[3], menuItems[4], menuItems[5]};
    /**
     * Each "_" is a forced line break for wrapText; the trailing spaces give the help page blank
     * room at the end.
     */
    String introText = "        韦小宝因缘巧合，当上了神龙教的白龙使，并服食了可增加个人武艺修为的豹胎易经丸。但没想到的是，豹胎易经丸同时也是毒药，如果不在七七四十九天内服食解药，就会毒发攻心而死。做为解药的交换条件，神龙教洪教主要韦小宝在限期内拿到八本四十二章经。韦小宝能能完成任务获得解药吗？_      一周后，游戏将自动保存记录。__按键说明：_方向键或数字2、4、6、8键:控制移动方向_中间确认键/方向下键：对话_左软键:菜单/确定 _右软键：取消                                        ";
    String contactText = "_    客服电话：_    010-00000000_    Email：_    Service@mail.example                             ";
    String[] creditLines = null;
    String[] storyLines = {"韦小宝因缘巧合，当上了",
    		"神龙教的白龙使，被迫服",
    		"下豹胎易经丸。如果不在",
    		"四十九天内服解药，会毒",
    		"发攻心而死。神龙教洪教",
    		"主要韦小宝在限期内拿到",
    		"八本四十二章经，韦小宝",
    		"能完成任务获得解药吗？"};
    


    Image cmnetImage;
    Image boxImage;
    Image menuBackground;
    Image logoImage;
    Image extraImage;
    Image spareImage;
    
    /**
     * All image arrays and images here are loaded by setState or the run loop and are set to null
     * again by releaseImages or setState. Any of them can be null outside the state that uses it.
     */
    Image[] introFrames;
    Image[] splashFrames;
    Image[] textFrames;
    Image[] emptyFrames;
    Image[] personFrames;
    Image[] headIcons;
    Image[] arrowFrames;
    Image[] mapDownTiles;
    Image[] mapUpTiles;
    Image[] birdFrames;
    Image infoBoard, boardImage, topBanner, bottomBanner, cloudImage, boardFrame;
    
    final int maxNameLength = 9;
    final int maxChoice = 2;
    //对话序号
    static int dialogIndex = 0;
    //头像数组下标
    byte portraitIndex;
    
    //列表光标
    static int listCursor = 0;
    /**
     * First list row shown by drawSaveList, moved so the cursor stays in view.
     */
    int listTop;
    //对话选项光标
    static int menuCursor = 0;
    //菜单光标
    int menuIndex;
  	Vector introLines ;
  	Vector contactLines;
  	
  	/**
  	 * Most negative scrollOffset allowed. drawScrollText recomputes it on every draw, so it is
  	 * only valid once the help page has been drawn.
  	 */
  	int maxScroll;
  	int scrollOffset;
  	/**
  	 * 176 minus 166 leaves a 5 px margin on each side of wrapped text.
  	 */
  	int wrapWidth = 166;
  	
  	/**
  	 * Number of 9-character rows in the current dialogue line. pageIndex is the first row shown
  	 * and moves in steps of 2.
  	 */
  	int pageCount;
  	int pageIndex;
  	//对话状态
  	static int dialogMode = 0;
  	//押宝状态
  	static int gambleStage = 0;
  	/**
  	 * drawDialog draws the popup while this is true and counts popupTimer up. After 11 drawn
  	 * frames it hides the popup again.
  	 */
  	boolean showPopup;
  	int popupTimer;
  	//上次踩到的地点
  	static int lastTile = 0;
  	/**
  	 * Frame counter for the cutscene and the ending. It is also written to the save record.
  	 */
  	int animStep;
  	static int spareFlag = 0;
  	//押宝金额
  	String[] priceLabels ;
  	
  	
  	String popupText;
  	//对话上下行
  	String lineTop;
  	String lineBottom;
  	//随机数
  	static int randomFlag, randomTier, randomRank;
    /**
     * Counts frames in the current state and drives the bird and cloud motion; setState resets it.
     */
    int animTick;
    //光标闪烁
    int blinkFrame;
    int bonusCounter = 100;
    //押宝
    static int diceA = 0, diceB = 0, diceC = 0, gambleStake = 1000;
    
    Player player;
    boolean soundOn = true;
    /**
     * Remembered so that a key press after a pause can restart the same music.
     */
    String lastSoundName = null;
    
    /**
     * Script of the current place: lines holds text, codes holds one portrait index or end marker
     * per line, and lineCount is the number of lines.
     */
    DialogData dialogData = null;
    
    /**
     * Set by dialogue choices and stored again by loadDialog. checkStoryTrigger tests the value 6
     * for the reward at place -7.
     */
    static byte pendingAction = 0;
    byte spareByte = 0;
    /**
     * Set when the next script code is 99 or 88. The run loop handles it on its next frame and
     * leaves the place.
     */
    boolean dialogEndPending = false;
    
    
    /**
     * Becomes true both when the books are complete and when the day limit is reached. Either way
     * the game goes to the ending.
     */
    boolean gameWon=false;
    
    /**
     * Created on first use by getMapData and shared by every GameScreen.
     */
    static MapData mapData;
    
    /**
     * Prepares everything that outlives single states: the wrapped help and contact texts, the bar
     * and cursor images, and references to the map layers.
     */
    public GameScreen(mainMIDlet midlet) {
        super();
        //设置全屏显示模式
        this.setFullScreenMode(true);
        this.midlet = midlet;
        loader = new DialogueScript();
        random = new Random();
        // Text is wrapped once here with the small system font, so later changes to introText have
        // no effect.
        introLines = this.wrapText(font, introText, wrapWidth);
        contactLines = this.wrapText(font, contactText, wrapWidth);
        emptyCells = new Vector();
        infoBoard = loader.loadImage("infoboard");
        boardImage = loader.loadImage("board");
        // Two 17x12 cursor frames; blinkFrame switches between index 0 and 1.
        arrowFrames = loader.loadImages("arrow", 17, 12);
        // The arrays are shared, not copied, so changes to backgroundMap and the other layers also
        // change mapData.
        backgroundMap = getMapData().groundLayer;
    	objectMap = getMapData().objectLayer;
    	blockMap = getMapData().blockLayer;
    	spriteIndex = getMapData().spriteFrames;
    	//空地集合
    	for(int y=0;y<blockMap.length;y++){
			// The row width is taken from row 1, so the block layer needs at least two rows of
			// equal length.
			for(int x=0;x<blockMap[1].length;x++){
				if(blockMap[y][x]==0){
					// Encoding example: a free cell at row 26, column 10 is stored as 26010.
					emptyCells.addElement(new Integer(y*1000+x));
				}
			}
		}
    }
    
    /**
     * The thread is created only on the first show. Later shows keep the same loop running, and
     * paused stays set until a key is pressed.
     */
    protected void showNotify(){
		if(gameThread==null){
			gameThread=new Thread(this);
			
			gameThread.start();
		}
		this.stopSound();
		// A key held while the screen was hidden would otherwise keep the player walking.
		keyHeld = false;
	}
	//界面隐藏时暂停
	protected void hideNotify(){
		keyHeld = false;
		// While paused, paint draws only the pause screen, and the next key press clears this flag
		// instead of acting.
		paused=true;
		this.stopSound();
	}

	/**
	 * Draws the current state each frame. States with no case here, such as stateQuit or
	 * stateScene, draw nothing.
	 */
	protected void paint(Graphics targetG){
		try{
	        // The pause screen takes priority over every state, including cutscene and ending,
	        // whose timers advance inside paint.
	        if (paused) {
	            // 绘制暂停状态界面
	            drawPausedScreen(targetG);
	            return;
	        }
			switch(currentState){
				// stateSplashA runs first and shows the first logo image; stateSplashB follows it
				// with the second.
				case stateSplashB:
					drawSplashScreen(targetG);
					break;
				case stateSplashA:
					drawIntroScreen(targetG);
					break;
				case stateMenu:
					drawLogoBar(targetG);
					break;
				case stateOptions:
					drawMenu(targetG,menuItems);
					break;
				case stateHelp:
					this.drawScrollText(targetG, 3, introLines);
					break;
				case stateAbout:
					this.drawScrollText(targetG, 5, contactLines);
					break;
				case stateGameMenu:
					drawMenu(targetG, gameMenuItems);
					targetG.setColor(0,0,0);
					targetG.setFont(font);
					targetG.drawString("回游戏", screenWidth-3, screenHeight-5, Graphics.RIGHT | Graphics.BOTTOM);
					
					break;
				case stateGameStart:
					this.drawCenteredLines(targetG, storyLines);
					targetG.drawImage(this.infoBoard, 0, 0, Graphics.TOP|Graphics.LEFT);
					targetG.drawImage(this.infoBoard, 0, screenHeight, Graphics.BOTTOM|Graphics.LEFT);
					
					targetG.setColor(0);
					targetG.drawString("按任意键继续", 88, 204, Graphics.BOTTOM |Graphics.HCENTER);
					break;
				case stateGameplay:
					// During the five loading ticks the tile images may not exist yet, so only the
					// loading text is drawn.
					if(stateTick<5){
						this.drawLoading(targetG);
					}else{
						this.drawGameWorld(targetG);
					}
					break;
				// Same loading rule as gameplay; the portraits and banners arrive at tick 4.
				case stateDialog:
					if(stateTick<5){
						//资源载入中
						this.drawLoading(targetG);
						break;
					}
					//当前地点的对话
					this.drawDialog(targetG,stageId);
					break;
				// The cutscene and ending advance their animStep and may call setState from inside
				// paint, so drawing also moves these states forward.
				case stateCutscene:
					runWeekEnd(targetG);
					break;
				case stateEnding:
					runEnding(targetG);
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Centres by halving the free space with >>1; a 100 px wide image gets x = (176-100)>>1 = 38.
	 */
	public void drawIntroScreen(Graphics g){
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);

		if(cmnetImage!=null)
			g.drawImage(cmnetImage, (screenWidth-cmnetImage.getWidth())>>1, (this.screenHeight-cmnetImage.getHeight())>>1, Graphics.TOP|Graphics.LEFT);
	}
	public void drawSplashScreen(Graphics g){
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		
		if(this.boxImage!=null)
			 g.drawImage(boxImage, (screenWidth-boxImage.getWidth())>>1, (screenHeight-boxImage.getHeight())>>1, Graphics.TOP|Graphics.LEFT);
	}
	/**
	 * Draws only the logo at the bottom-left and clears nothing, so it relies on the image
	 * covering the screen.
	 */
	public void drawLogoBar(Graphics g){
		if(this.logoImage==null)
			return;
		g.drawImage(logoImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);	
	}
	
	private void drawPausedScreen(Graphics targetG) {
	    // 清空屏幕
	    targetG.setColor(0x000000); // 黑色背景
	    targetG.fillRect(0, 0, screenWidth, screenHeight);
	    // 显示暂停文字
	    targetG.setColor(255, 255, 255); // 白色文字
	    System.out.println("ok ==============================================84");
	    targetG.drawString("暂停状态中", screenWidth/2, 84, 
	                     Graphics.HCENTER | Graphics.TOP);
	    
	    // 显示继续提示
	    targetG.drawString("点击任意键返回游戏", screenWidth/2, 124, 
	                     Graphics.HCENTER | Graphics.TOP);
	}
	/**
	 * Each row i sits at y = (FontHeight+8)*(i+1); with a 12 px font the six entries fall at 20,
	 * 40, …, 120.
	 */
	public void drawMenu(Graphics targetG,String[] list){
		targetG.setColor(0,0,0);
		targetG.fillRect(0, 0, screenWidth, screenHeight);	
		//居中显示menu背景
		targetG.drawImage(menuBackground,screenWidth>>1,screenHeight>>1,Graphics.HCENTER | Graphics.VCENTER);
		targetG.setColor(0xFFDB63);

		targetG.setFont(font);
		// The cursor uses the same row formula as the entries, indexed by menuIndex, and is
		// centred on the text height. It sits at x = (176-6*FontHeight)/2, left of text six
		// characters wide.
		for(int i=0; i<list.length;i++){
			targetG.drawString(list[i],screenWidth>>1, (FontHeight + 6+2)*(i+1), Graphics.HCENTER | Graphics.TOP);
		}
		//绘制光标
		targetG.drawImage(arrowFrames[blinkFrame],
				(screenWidth-6*FontHeight)/2,
				(FontHeight + 6+2)*(menuIndex+1)+(FontHeight-arrowFrames[blinkFrame].getHeight())/2,
				Graphics.TOP|Graphics.LEFT);
		
		//底部字
		targetG.setColor(0,0,0);
		targetG.setFont(font);
		targetG.drawString("确定", 4, screenHeight-5, Graphics.LEFT | Graphics.BOTTOM);
	}
	public void drawSubmenu(Graphics targetG,String[] sub){
		//居中显示menu背景
		targetG.drawImage(menuBackground,screenWidth>>1,screenHeight>>1,Graphics.HCENTER | Graphics.VCENTER);
		targetG.setColor(0,0,0);
		targetG.setFont(font);
		for(int i=0; i<sub.length;i++)
			targetG.drawString(sub[i],(screenWidth-4*FontHeight)/2, (FontHeight+6)*(i+1), Graphics.LEFT | Graphics.TOP);
		targetG.setColor(0,0,0);
		targetG.drawString("返回", 3, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
	}		
	/**
	 * The box width assumes 8 px per character of the first string, so 8 characters give a 64 px
	 * box. The text is placed at (176-64)/2 whatever the width.
	 */
	public void drawTitledPanel(Graphics targetG,String[] str){
		int ww = 16*str[0].length()/2,hh = 20 * str.length;
		System.out.println("ww = "+ww+"  hh = "+hh+"   str[0].length()"+str[0].length());
		targetG.setColor(216,216,216);
		targetG.fillRect((screenWidth-ww)>>1, 25, ww + 4, hh+4);
		targetG.setColor(143,143,143);
		targetG.drawRect((screenWidth-ww)>>1, 25, ww + 4, hh+4);
		targetG.setColor(0,0,0);
		targetG.setFont(font);
		for(int i=0; i<str.length;i++)
			targetG.drawString(str[i],(screenWidth-64)/2, 30 + 20*i, Graphics.LEFT | Graphics.TOP);
	}
	
	/**
	 * 按"_"或超出指定宽度把字串拆成多行
	 * @param textFont
	 * @param text
	 * @param maxWidth
	 * @return 拆分后的行
	 */
	public Vector wrapText(Font textFont,String text,int maxWidth){
		// Splits at "_", which is dropped, or just before the character that would push the line
		// past maxWidth; that character starts the next line. "ab_cd" gives "ab" and "cd". The last
		// character always closes the final line, so a trailing "_" is kept.
		Vector info = new Vector();
		String flag = "_";
		int start = 0,length = 0;
		int textLength = text.length();
		for(int i=0;i<textLength;i++){
			length++;
			if (i >= textLength - 1 || text.substring(i, i + 1).equals(flag) || textFont.substringWidth(text, start, length) > maxWidth){
				if(i >= textLength - 1){
					info.addElement(text.substring(start, i + 1));
				}else{
					info.addElement(text.substring(start, i));
				}
				if(text.substring(i, i + 1).equals(flag)){
					start = i + 1;
				}else
					start = i;
				// The new line already holds character i when it was split before that character,
				// so the running length restarts at 1.
				length = 1;
			}
		}
		return info;
	}	
	// 绘制滚动文本
	public void drawScrollText(Graphics g, int y, Vector list) {
		// The shared menu background is drawn at the screen centre, 88 by 104.
		g.drawImage(menuBackground, 88, 104, Graphics.HCENTER|Graphics.VCENTER);
		int lineHeight = g.getFont().getHeight();
	 	// Number of lines that fit above the bottom label. With y 3 and 12 px lines:
	 	// (208-3-12-2)/12 = 15.
	 	int maxLineNo = (screenHeight-y-FontHeight-2) / lineHeight;
	 	// With 20 lines and 15 visible, maxScroll = -(20-15)*12 = -60. It becomes positive when
	 	// everything fits, and keyPressed then does not scroll down.
	 	maxScroll = -(list.size() - maxLineNo) * lineHeight;
		// The clip keeps scrolled lines out of the bottom label area; it is reset afterwards so
		// the label can be drawn.
		g.setClip((screenWidth - wrapWidth) / 2, y, wrapWidth, screenHeight-y-FontHeight-5);
		g.setFont(font);
		g.setColor(255, 242, 0);
		for (int i = 0; i < list.size(); i++){
			// Lines are placed by baseline, so line i sits (i+1) line heights below y, moved up by
			// the negative scrollOffset.
			g.drawString((String)list.elementAt(i), (screenWidth - wrapWidth) / 2, y+2 + scrollOffset + (i + 1) * lineHeight, Graphics.BASELINE | Graphics.LEFT);
		}
		//去掉屏幕裁剪区域
		g.setClip(0, 0, screenWidth, screenHeight);
		//底部字
		g.setColor(0,0,0);
		g.drawString("返回", screenWidth-3, screenHeight-5, Graphics.RIGHT | Graphics.BOTTOM);
	}

	
	/**
	 * Each credit row starts below the top bar height and is raised 15 px.
	 */
	public void drawCredits(Graphics g,String[] creditLines){
		g.drawImage(menuBackground,(screenWidth>>1),(screenHeight>>1),Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(16773632);
		g.setFont(font);
		 for(int i = 0 ;i < creditLines.length;i++){
			 g.drawString(creditLines[i],(screenWidth>>1),infoBoard.getHeight()+i*(FontHeight)-15,Graphics.TOP | Graphics.HCENTER);
		 }
		g.setColor(0);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawString("返回", screenWidth-3, screenHeight-5, Graphics.RIGHT | Graphics.BOTTOM);
	}
	
	//剧情显示
	public void drawCenteredLines(Graphics g,String[] lines){
		// Fills the whole screen before the text; paint then draws the bars on top.
		g.setColor(0x790000);
		g.fillRect(0, 0, screenWidth, screenHeight);	
		g.setColor(16768355);
		g.setFont(font);
		 for(int i = 0 ;i < lines.length;i++){
			 // The block is centred inside boardHeight under the top bar: 8 lines of 12 px leave
			 // (160-96)/2 = 32 px above them.
			 g.drawString(lines[i],(screenWidth>>1),infoBoard.getHeight() + i*FontHeight + (boardHeight - lines.length*FontHeight)/2,Graphics.TOP | Graphics.HCENTER);
		 }
	}
	
	public void drawGameWorld(Graphics g){
		// From here y 0 is just below the top bar, so the map is drawn in play-area coordinates.
		g.translate(0, infoBoard.getHeight());
		//地图左上角的格子
		int startCol = -mapOffsetX/cellSize;
		// Example: mapOffsetY -352 gives startRow 22. Since -352 % 16 is 0, exactly rows 22 to 31
		// are drawn, which is the last row of the 32-row map.
		int startRow = -mapOffsetY/cellSize;
		int col = 0, row = 0, mapCol = 0, mapRow = 0;
		//需要绘制的行数和列数
		int rowLimit = 10;
		// 11 columns of 16 px cover the 176 px width. One more of each is added when the view is
		// half a cell off the grid.
		int colLimit = 11;
		if (mapOffsetX%cellSize != 0)
			colLimit++;
		if (mapOffsetY%cellSize != 0)
			rowLimit++;
		
		//绘制下层地图
		for (row = 0; row < rowLimit; row++) {
			for (col = 0; col < colLimit; col++) {
				// Example: mapOffsetX -88 gives startCol 5. Java's remainder keeps the sign, so
				// -88 % 16 = -8, and tiles start 8 px left of the screen edge with 12 columns
				// drawn.
				int tile = this.backgroundMap[row+startRow][col+startCol];
				if (tile > 0) {
					int tx = col*cellSize+mapOffsetX%cellSize;
					int ty = row*cellSize+mapOffsetY%cellSize;
					
					g.drawImage(mapDownTiles[tile-1], tx, ty, Graphics.TOP|Graphics.LEFT);
				}
			}
		}
		//绘制人物
		g.drawImage(personFrames[spriteIndex[facing][animFrame]], playerScreenX-4,  playerScreenY-8,Graphics.BOTTOM|Graphics.LEFT);
		
		//绘制上层地图
		for (row = 0; row < rowLimit; row++) {
			for (col = 0; col < colLimit; col++) {
				int tile = this.objectMap[row+startRow][col+startCol];
				if (tile > 0) {
					int tx = col*cellSize+mapOffsetX%cellSize;
					int ty = row*cellSize+mapOffsetY%cellSize;
					
					g.drawImage(mapUpTiles[tile-1], tx, ty, Graphics.TOP|Graphics.LEFT);
				}
			}
		}

        // The bird moves in map pixels, 3 px right and 3 px up per frame. It loops every 405 px,
        // which is 135 frames, and is converted to screen space with the same offset terms as the
        // tiles.
        final int limit = 405;
        // At the start of a loop the bird is at map x 64, y 512, the bottom edge of the map.
        int deltaX = -startCol * cellSize+64 + (this.animTick*3)%limit+mapOffsetX%cellSize;
        int deltaY = -startRow * cellSize+512 - (this.animTick*3)%limit+mapOffsetY%cellSize;
        //鸟
        if(deltaX<=viewWidth&&deltaY<=screenHeight)
        	g.drawImage(birdFrames[(this.animTick/6)%2], deltaX, deltaY, Graphics.TOP | Graphics.LEFT);
		//云从右向左移动
        deltaX = -startCol * cellSize+420 - (this.animTick*2)%454+mapOffsetX%cellSize;
        deltaY = -startRow * cellSize+160+mapOffsetY%cellSize;
        // Only the bird and cloud's left or top edge is tested, so an image that starts inside the
        // view is drawn even if it runs off it. The cloud starts at map x 420 and moves 2 px left
        // per frame, looping every 454 px, which is 227 frames.
        if(deltaX<viewWidth)
        	g.drawImage(cloudImage, deltaX, deltaY, Graphics.TOP | Graphics.LEFT);
		// Undoes the earlier translate so the bars and labels use screen coordinates.
		g.translate(0, -infoBoard.getHeight());
		g.drawImage(this.infoBoard, 0, 0, Graphics.TOP|Graphics.LEFT);
		g.drawImage(this.infoBoard, 0, screenHeight, Graphics.BOTTOM|Graphics.LEFT);
		
		g.setColor(0);
		g.setFont(font);
		g.drawString("金钱:"+money, screenWidth-10, 3, Graphics.RIGHT | Graphics.TOP);
		
		g.drawString("菜单", 10, screenHeight-4, Graphics.LEFT | Graphics.BOTTOM);
		
		g.drawString("第"+currentDay+"天", screenWidth-10, screenHeight-4, Graphics.RIGHT | Graphics.BOTTOM);
		
    }
    //呈示对话
    public void drawDialog(Graphics g, int place) {
    	//超出脚本数量
    	if(this.dialogData==null||this.dialogIndex>this.dialogData.lineCount-1){
    		// Reached when the script failed to load or the index ran past it; nothing is drawn
    		// for the play area in that case.
    		System.out.println("talknum overflow!!11");
    		return;
    	}
    	
		// The portrait, picker, text and popup are laid out in play-area coordinates below the top
		// bar.
		g.translate(0, infoBoard.getHeight());
    	//绘制人物
        this.drawDialogPortrait(g);
    	//押宝时选择金额
    	if(this.gambleStage==1&&place==-7){
    		// The stake picker shows only at place -7 during the stake step, with menuCursor
    		// picking one of five rows.
    		drawPricePicker(g);
    	}
		try{
        	drawDialogText(g);
    	}catch(Exception e){
    		e.printStackTrace();
		}
		//提示框
		if(this.showPopup){
			// The timer counts drawn frames, not time, so a popup lasts 11 repaints whatever the
			// frame rate.
			drawPopup(g);
			popupTimer++;
			if(popupTimer>10){
				popupTimer = 0;
				showPopup = false;
			}
		}
		
		g.translate(0, -infoBoard.getHeight());
		g.drawImage(this.infoBoard, 0, 0, Graphics.TOP|Graphics.LEFT);
		g.drawImage(this.infoBoard, 0, screenHeight, Graphics.BOTTOM|Graphics.LEFT);
		
		g.setColor(0);
		g.setFont(font);
		
		// The place name comes from the loader using the same negative place id.
		g.drawString("地点:"+loader.getPlaceName(place), 10, 5, Graphics.TOP | Graphics.LEFT);
		g.drawString("金:"+this.money, screenWidth-10, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);	
		if(this.dayStarted>0)
			g.drawString("第"+this.currentDay+"天", 10, screenHeight-4, Graphics.LEFT | Graphics.BOTTOM);
		
	}
    
    /**
     * Clears only the play area and draws the place and event banners. The event banner can be
     * missing, so it is checked for null.
     */
    public void drawDialogPortrait(Graphics g) {
    	 //清屏
	 	g.setColor(0);		
		g.fillRect(0,0, screenWidth, boardHeight);
    	g.drawImage(this.topBanner, screenWidth>>1, 0, Graphics.TOP|Graphics.HCENTER);
    	if(this.bottomBanner!=null)
    		g.drawImage(this.bottomBanner, screenWidth>>1, boardHeight - infoBoard.getHeight(), Graphics.BOTTOM|Graphics.HCENTER);
		g.drawImage(this.boardFrame, 0, boardHeight, Graphics.BOTTOM|Graphics.LEFT);
		//当前说话人的头像
    	portraitIndex = this.dialogData.codes[this.dialogIndex];
    	// codes holds one headIcons index per script line.
    	g.drawImage(this.headIcons[portraitIndex], 3, boardHeight-5, Graphics.BOTTOM|Graphics.LEFT);
    }
    /**
     * Also sets priceLabels, which handleDialogAdvance and drawSaveList read for their bounds.
     */
    public void drawPricePicker(Graphics g){
		// The five labels match the stakes that handleStageChoice assigns for menuCursor 0 to 4.
		priceLabels = new String[]{"1000", "2000", "5000", "20000", "100000"};
		int xOrigin = 43, yOrigin = 10, ww = 90, hh = 100;
		g.setColor(42576);
		g.fillRect(xOrigin, yOrigin, ww, hh);
		g.setColor(0);
		//绘制菜单框
		g.drawRect(xOrigin, yOrigin, ww, hh);
		//黄色字
		g.setColor(16773632);
	    for(int i=0;i<priceLabels.length;i++) {
	    	g.drawString(priceLabels[i], xOrigin + 15, yOrigin + i*20 + 2, 
	          		Graphics.TOP | Graphics.LEFT);
	    }
	    //绘制光标
	    g.drawImage(this.arrowFrames[0], xOrigin + 2, yOrigin + 5 + menuCursor*20, Graphics.TOP|Graphics.LEFT);
	    
    }
    /**
     * Reads priceLabels, so it only works after drawPricePicker has set them.
     */
    public void drawSaveList(Graphics g,int maxRows){
		g.setColor(216,216,216);
		g.fillRect(40, 3, 86,3+FontHeight+4+FontHeight*maxRows);
		g.setColor(199,178,153);
		g.drawRect(40, 3,  86,3+FontHeight+4+FontHeight*maxRows);
		g.drawLine(40,3+FontHeight+2, 136, 3+FontHeight+2);
		
	    // Shift the window of maxRows rows so listCursor stays visible: listTop moves up to the cursor
	    // or down to cursor - maxRows + 1.
	    if(listCursor < listTop) {
	        listTop = listCursor;
	    }else if(listTop < listCursor-maxRows+1) {
	        listTop = listCursor-maxRows+1;
	    }
		g.setColor(0, 0, 0);
		g.setFont(font);
		g.drawString("名称", 40+25, 2+3, Graphics.TOP | Graphics.LEFT);
		// Draws at most maxRows rows starting at listTop. With five labels and maxRows 3, a
		// listTop of 2 shows labels 2 to 4.
		for(int i=0;i<(priceLabels.length<maxRows?priceLabels.length:maxRows);i++){	
			g.drawString(priceLabels[i+listTop], 40+20, 3+FontHeight+4+i*FontHeight, Graphics.TOP | Graphics.LEFT);
		}
		//绘制光标
		g.drawImage(arrowFrames[blinkFrame],
				52, 
				3+FontHeight+4+(FontHeight-arrowFrames[blinkFrame].getHeight())/2+(listCursor-listTop)*FontHeight, 
				Graphics.TOP|Graphics.LEFT);
    }

    //提示框,每行6个字
    private void drawPopup(Graphics g){
		// The box is as wide as six font heights, taken as six characters.
		int ww = 6 * FontHeight - 5;
		// Rows = length/6 + 1. The four-character money warning needs 1 row; a 12-character text
		// gives 3 rows, the last one empty.
		int hh = (popupText.length() / 6 + 1) * (FontHeight + 3);
		g.setColor(6776679);
		g.fillRect((screenWidth-ww)>>1, (boardHeight-hh)>>1, ww, hh);
		
		g.setColor(143,143,143);
		g.drawRect((screenWidth-ww)>>1, (boardHeight-hh)>>1, ww, hh);
		g.setColor(0xFFDB63);
		
		//显示信息						
		g.setFont(font);
		int ptr=0;
		// Each row takes the next six characters, with Math.min keeping the last substring inside
		// the text.
		for(int row=0;row<popupText.length()/6+1;row++){
			g.drawString(popupText.substring(ptr,Math.min(ptr+6, popupText.length())), ((screenWidth-ww)>>1)+3, ((boardHeight-hh)>>1)+3+row*(FontHeight + 3), Graphics.TOP|Graphics.LEFT);
			ptr += 6;
		}
    }

    public void drawDialogText(Graphics g){
    	//绘制对话文字
    	if(this.dialogEndPending)
    		return;
		g.setFont(font);
		// The text starts 10 px below the top of the dialogue frame, which sits at the bottom of
		// the play area.
		int y = boardHeight - this.boardFrame.getHeight()+10;
		//以"_"开头的是选项
		if(this.dialogData.lines[dialogIndex].substring(0,1).equals("_")){
			// A line starting with "_" is a two-way choice written "_top_bottom" and split at the
			// second "_". Without a second "_", splitAt ends at the line length and the whole line is
			// drawn as it is.
			int splitAt = 0;
			// Marks that a choice is on screen; it is left alone once the stake list, mode 2, has
			// taken over.
			if(dialogMode!=2)
				dialogMode = 1;
			//查找第二个"_",分隔上下两个选项
			for(int i=1;i<this.dialogData.lines[dialogIndex].length();i++){
				if(this.dialogData.lines[dialogIndex].substring(i,i+1).equals("_")){
					splitAt = i;
					break;
				}else{
					splitAt = this.dialogData.lines[dialogIndex].length();
				}
			}
			g.setColor(16773632);
			// Example: "_yes_no" gives top "yes" and bottom "no". menuCursor 0 or 1 moves the
			// cursor between them, rows FontHeight+2 apart.
			if(splitAt<this.dialogData.lines[dialogIndex].length()){
				lineTop = this.dialogData.lines[dialogIndex].substring(1,splitAt);
				lineBottom = this.dialogData.lines[dialogIndex].substring(splitAt+1,this.dialogData.lines[dialogIndex].length());
				g.drawString(lineTop, 60+10, y, Graphics.TOP | Graphics.LEFT);
				g.drawString(lineBottom, 60+10, y+FontHeight+1, Graphics.TOP | Graphics.LEFT);
				//未处于选择阶段
				if(dialogMode<2){
					g.drawImage(this.arrowFrames[blinkFrame],
							60-4, 
							y-2+(FontHeight-arrowFrames[blinkFrame].getHeight())/2+menuCursor*(FontHeight+2), 
							Graphics.TOP|Graphics.LEFT);
				}
				
			}else{
				// A choice line with only one "_" is drawn whole, including the leading "_".
				g.drawString(this.dialogData.lines[dialogIndex], 60, y, Graphics.TOP | Graphics.LEFT);
				//未处于选择阶段
				if(dialogMode<2){
					g.drawImage(this.arrowFrames[blinkFrame],
							60-4, 
							y-2+(FontHeight-arrowFrames[blinkFrame].getHeight())/2, 
							Graphics.TOP|Graphics.LEFT);
				}
			}
		}
		//多行的绘制,每行9个字
		else{
			// The blinking arrow at the bottom-right tells the player to press to continue.
			g.setColor(16773632);
			if(dialogMode<2){	
				g.drawImage(this.arrowFrames[blinkFrame],
						screenWidth-arrowFrames[blinkFrame].getWidth(), 
						157, 
						Graphics.BOTTOM|Graphics.HCENTER);
			}
			
			// pageCount is the length divided by 9 and rounded up; 23 characters give 3 rows.
			if(this.dialogData.lines[dialogIndex].length()%9>0)
				pageCount = this.dialogData.lines[dialogIndex].length()/9+1;
			else
				pageCount = this.dialogData.lines[dialogIndex].length()/9;
			//往后还有2行以上
			if(pageCount-pageIndex>2){
				lineTop = this.dialogData.lines[dialogIndex].substring(pageIndex*9, (pageIndex+1)*9);
				lineBottom = this.dialogData.lines[dialogIndex].substring((pageIndex+1)*9, (pageIndex+2)*9);
				g.drawString(lineTop, 60, y, Graphics.TOP | Graphics.LEFT);
				g.drawString(lineBottom, 60, y+FontHeight+1, Graphics.TOP | Graphics.LEFT);
					
			}else{
				// An 18-character line has pageCount 2, so it skips the two-row branch and all 18
				// characters are drawn here in two rows.
				lineTop = this.dialogData.lines[dialogIndex].substring(pageIndex*9, this.dialogData.lines[dialogIndex].length());
				// The remainder is drawn one character at a time on a 12 px grid, wrapping every 9
				// characters.
				for(int i = 0;i<lineTop.length();i++){
					g.drawString(lineTop.substring(i, i + 1),
							58+12*(i%9) , 
							y+i/9 * (FontHeight+1),
							Graphics.TOP | Graphics.LEFT);
				}
				
			}
		}
     }
    public void runWeekEnd(Graphics g){
    	//方块逐渐填满屏幕
    	if(animStep<9){
			// For animStep 0 to 8 a black square grows by 2 px per frame at each 16 px cell until
			// it covers the cell. 13 rows by 11 columns cover the full 176x208 screen.
			g.setColor(0,0,0);
			for(int j = 0;j<13;j++){
				for(int i = 0;i<11;i++){
					g.fillRect(i*cellSize, j*cellSize, animStep*2+1, animStep*2+1);
				}
			}
			animStep++;
    	}else if(animStep<=25){
    		//存档
			if(animStep==10&&dayStarted<21){
				// The save happens at animStep 10 while currentState is still stateCutscene, so
				// that state is what gets saved.
				try{
					this.saveGame();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
    		
    		g.setColor(0x000000);
    		g.fillRect(0, 0, screenWidth, screenHeight);
	        g.setColor(0xFFFFFF);	
	        g.setFont(font);
			if(!this.gameWon){
			    // Shows 50 minus the current day on the black screen for the frames with animStep
			    // 9 to 25.
			    int remainingDays = 50 - currentDay;
		        g.drawString("还剩 " + remainingDays + "天时间", screenWidth/2, screenHeight/2 , 
		                Graphics.HCENTER | Graphics.BOTTOM);
			}else{
				//直接结束
				animStep = 26;
			}
			// If the game is won, animStep was set to 26, and this increment takes it to 27, so
			// the next frame goes straight to the exit branch.
			animStep++;
    	}
    	else{
			// Back to gameplay, with the player, camera and facing reset to the starting spot.
			dayInStage = 0;
			if(!this.gameWon){
				this.animTick = 0;
	            this.mapOffsetX = -80;
	            this.mapOffsetY = -352;
	            savedOffsetX = -80;
            	savedOffsetY = -352;
	            playerScreenX = cameraMaxX;	
	            playerScreenY = 80;
	            facing = dirDown;
	            animFrame = 0;
	            this.setState(stateGameplay);
			}
			else
				this.setState(stateEnding);
    	}
    }
    public void runEnding(Graphics g){
		//方块逐渐填满屏幕
		if(animStep<8){
			// For animStep 0 to 7 the black squares grow only 1 px per frame while the old screen
			// fades out.
			g.setColor(0);
			for(int j = 0;j<13;j++){
				for(int i = 0;i<11;i++){
					g.fillRect(i*cellSize, j*cellSize, animStep+1, animStep+1);
				}
			}
			// Images are freed on the first frame and the ending picture is loaded on frame 6, so
			// both are not in memory together.
			if(animStep==0){
				this.releaseImages();
			}
			if(animStep==6){
				if(menuBackground==null)
					menuBackground = loader.getEndingImage();
			}
			animStep++;
		}
		else{
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(16776960);
			g.setFont(font);
			int ty = 0;
			// Step 8 shows the picture and waits; a key press in keyPressed moves it to 9.
			if(animStep==8){
				g.drawImage(menuBackground,(screenWidth>>1),104,Graphics.HCENTER | Graphics.VCENTER);
				g.drawString("按任意键继续",  screenWidth>>1, 205,Graphics.HCENTER |Graphics.BOTTOM);
			}else if(animStep==9){
				// Step 9 loads the credit lines and goes straight to 10, so this frame draws only
				// black.
				creditLines = loader.getEndingText();
				animStep++;
			}
			else{
				// Credits start at y 52 unless they are too tall. With 5 lines and a 12 px font,
				// 208-6*16-5 = 107, so 52 is used.
				ty = Math.min(screenHeight-(creditLines.length+1)*(FontHeight+4)-5,52);
				for(int i = 0 ;i < creditLines.length ;i++){ 			
					g.drawString(creditLines[i],88,ty+i*(FontHeight+4),Graphics.HCENTER | Graphics.TOP );
				}
				g.setColor(255,255,255);
				g.drawString("菜单",4, 205,Graphics.LEFT |Graphics.BOTTOM);
			}
			
		}
    }
    public void drawLoading(Graphics g){
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(255,255,255);
		g.setFont(font);
		g.drawString("读取中......",  screenWidth>>1, screenHeight>>1,Graphics.HCENTER |Graphics.BOTTOM);
	}
		
	public void run(){
		try{	
			// The loop keeps running only while gameThread still refers to this thread.
			while(Thread.currentThread() == gameThread){
				// Alternates 0 and 1 each frame; the cursor arrows use it as a frame index.
				this.blinkFrame++;
				if(this.blinkFrame>1)
					this.blinkFrame = 0;
				this.frameStartMillis = System.currentTimeMillis();
				switch(currentState){
					// The initial state moves straight into the first splash.
					case stateInit:
						this.setState(stateSplashA);
						break;
					// Each splash lasts about 21 frames, roughly two seconds at the 100 ms frame
					// time.
					case stateSplashA:
						if(stateTick>20){
							this.setState(stateSplashB);
						}
						stateTick++;
						break;
					case stateSplashB:
						if(stateTick>20){
							this.setState(stateMenu);
						}
						stateTick++;
						break;
					case stateMenu:
						this.animTick++;
						break;
					// Quitting is handed to the MIDlet on every frame spent in this state.
					case stateQuit:
						midlet.quit();
						break;
					case stateGameplay:
						if(this.stateTick<5){
							//分几帧载入地图资源
							if(this.stateTick==0)
								this.releaseImages();
							
							// Tiles, player frames, cloud and bird are all loaded together on tick
							// 4, after tick 0 freed the previous state's images.
							if(this.stateTick==4){
								this.mapDownTiles = loader.loadImages("mapdown", 16, 16);
					            this.mapUpTiles = loader.loadImages("mapup", 16, 16);
					            this.personFrames = loader.loadImages("person", 17, 25);					            
					            //云
					            this.cloudImage = loader.loadImage("yun");
					            //鸟 86*45
					            this.birdFrames  = loader.loadImages("bird", 86, 45);
							}
							this.stateTick++;
							break;
						}
						// Movement runs only after loading, so it never reads tile images that are
						// not there yet.
						this.animTick++;
						updatePlayerMove();
						break;
					case stateDialog:
						// There is no break after the loading ticks, so the end-of-dialogue check
						// below also runs during loading.
						if(stateTick<5){
							if(stateTick==0)
								this.releaseImages();
							if(stateTick==4){
								
								this.headIcons = loader.loadImages("head", 40, 40);
								topBanner = loader.getPlaceImage(stageId);
								bottomBanner = loader.getEventImage(stageId);
								boardFrame = loader.loadImage("board");
					      		System.out.println(Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory());
							}
							this.stateTick++;
						}
						
						// A failure while leaving a place is printed and the state is left as it
						// was.
						try{
							//对话结束,离开地点
							if(this.dialogEndPending){
								dialogEndPending = false;
								updateStoryFlags();
								if(!this.gameWon){
									// Each finished visit counts one day, whether the next state
									// is gameplay or a cutscene.
									dayInStage++;
									currentDay = currentDay + 1;
									// The seventh visit since the last cutscene triggers the
									// cutscene, which saves.
									if(dayInStage > 6){
										this.setState(stateCutscene);
									}else{
										setState(stateGameplay);
									}
								}else{
									this.setState(stateEnding);
								}
								
							}

						}catch(Exception e){
							System.out.println("happened error in exiting stage = "+ stageId);
							System.out.println("talknum = "+ dialogIndex + "   dialogInfo.dialogLength = "+ dialogData.lineCount);	
						}
						break;
				}
				// Sleeps for the rest of the 100 ms frame: if the work took 30 ms it sleeps 70,
				// and if it took longer it does not sleep.
				if (System.currentTimeMillis() - frameStartMillis < frameDelayMillis) {
			        try {
			            // 计算还需要睡眠的时间
			        	Thread.sleep(frameDelayMillis - (System.currentTimeMillis() - frameStartMillis));
			        } catch (Exception ex) {
			        	System.out.println("sleep error");
			        	ex.printStackTrace();
			        }
			    }
			    // The repaint is requested after the state update, so paint sees this frame's
			    // changes.
			    this.repaint();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	//切换状态:先释放旧状态的资源,再载入新状态的资源
	public void setState(int stateID){
		// Clearing the tick counters lets each state's tick-based loading and timing start from 0.
		lastKey = 0;
		stateTick = 0;
		animTick = 0;
		// First releases what the state being left owns, using the old currentState.
		switch(currentState){
			case stateSplashA:
				cmnetImage = null;
				break;
			case stateSplashB:
				boxImage = null;
				break;
			case stateMenu:
				logoImage = null;
				extraImage = null;
				spareImage = null;
				break;
			case stateOptions:
				menuBackground = null;
				break;
			case stateHelp:
				menuBackground = null;
				break;
			case stateGameMenu:
				menuBackground = null;
				break;
			case stateGameplay:
				popupTimer = 0;
				showPopup = false;
				break;
			case stateScene:
	            menuBackground = null;
	            break;
	    	// Moves the map back to its position before the step that entered the place. lastTile
	    	// still holds the place id, so standing on the tile does not reopen the dialogue.
	    	case stateDialog:
	    		//恢复游戏状态
	    		gambleStage = 0;
	    		this.mapOffsetX = savedOffsetX;
            	this.mapOffsetY = savedOffsetY;
	    		animTick = 0; 
	    		dialogIndex = 0;
	    		
	    		listCursor = 0;
	    		showPopup = false;
	    		dialogMode = 0;
	    		popupText = null;
	    		animStep = 0;	
	    		menuCursor = 0;
	    		// Setting stageId to 0 here happens after the exit logic has already used the
	    		// place id.
	    		stageId = 0;
	    		break;
	    	case stateCutscene:
	    		animStep = 0;
	    		break;
		}
		//载入对应状态下的资源
		switch(stateID){
			// Then loads the new state's images. Gameplay and dialogue load theirs later, over
			// their tick-based loading frames.
			case stateSplashA:
				cmnetImage = loader.loadImage("cmnet");
				break;
			case stateSplashB:
				boxImage = loader.loadImage("box");
				break;
			case stateMenu:
				playSound("menu", -1);
				logoImage = loader.loadImage("logo");
				break;
			case stateOptions:
				if(soundOn)
					menuItems[2] = "音效：开";
				else
					menuItems[2] = "音效：关";
				this.menuBackground = loader.loadImage("menuback");
				break;
			case stateHelp:
				this.menuBackground = loader.loadImage("menuback");
				break;
			case stateAbout:
				this.menuBackground = loader.loadImage("menuback");
				break;
			case stateQuit:
				this.stopSound();
				break;
            // Sound errors are ignored, and the state is written early in the finally block; it is
            // set again at the end.
            case stateGameStart:
				try{
					this.stopSound();
		    		playSound("gamerun",-1);
				}catch(Exception e){
					
				}finally{currentState = stateGameStart;}
            	break;
            case stateGameMenu:
            	releaseImages();
				if(soundOn)
					gameMenuItems[2] = "音效：开";
				else
					gameMenuItems[2] = "音效：关";
                this.menuBackground = loader.loadImage("menuback");
                break;
			case stateScene:
                this.menuBackground = loader.loadImage("menuback");
                break;
            case stateDialog:
				rollOutcomes();
            	updateEntryFlags();
            	this.loadDialog((byte)0,0);
                break;
            // The ending track follows storyPhase: 10 for all books, 11 for the day limit.
            case stateEnding:
            	this.stopSound();
            	if(storyPhase==10)
            		this.playSound("end1",-1);
            	else if(storyPhase==11)
            		this.playSound("end2",-1);
            	break;
            }
		// previousState receives the state being left, which Help, About and Scene return to.
		previousState = currentState;
		currentState = stateID;
	}
	private void rollOutcomes(){
		// A single roll from 0 to 39 decides all three outcomes together.
		int roll = Math.abs(random.nextInt()) % 40;
		if(roll < 20)
			randomFlag = 0;
		else
			randomFlag = 1;
		// randomFlag is 0 for rolls 0 to 19. randomTier is 0 for 0 to 11, 1 for 12 to 23 and 2 for
		// 24 to 39. randomRank splits the range into quarters. A roll of 22 gives flag 1, tier 1
		// and rank 2.
		if(roll < 12)
			randomTier = 0;
		else if(roll < 24)
			randomTier = 1;
		else
			randomTier = 2;
		if(roll < 10)
			randomRank = 0;
		else if(roll < 20)
			randomRank = 1;
		else if(roll < 30)
			randomRank = 2;
		else
			randomRank = 3;
	}


	/**
	 * Drops the references to the images of gameplay, dialogue and menus, so each of them has to
	 * be loaded again before use.
	 */
	public void releaseImages(){
		this.mapDownTiles = null;
		mapUpTiles = null;
		this.personFrames = null;
		this.cloudImage = null;
		birdFrames = null;
		headIcons  = null;
		this.menuBackground = null;
		this.topBanner = null;
		this.bottomBanner = null;
		this.boardFrame = null;
		// Asks the runtime to reclaim the dropped images before the next state loads its own.
		System.gc();
	}
	/**
	 * Puts all progress back to a new game. The sound setting is left as it is, and currentState
	 * is set directly without calling setState.
	 */
	public void resetGame(){
		money = 10000;
		dialogEndPending = false;
		gameWon = false;
		
		unlockedFlag = false;
		storyPhase = 0;
		storyPhaseTwo = 0;
		currentState = stateOptions;
		stageId = -1;
		dayStarted = 0;
		currentDay = 0;	
		dayInStage = 0;
		unlockFlags[0] = unlockFlags[1] =0;
		keyHeld = false;
		//人物位置
        playerScreenX = cameraMaxX;	
        // cameraMaxY-16 gives 80, the same start height used after a cutscene, but facing right.
        playerScreenY = cameraMaxY-16;
        //地图偏移量
        mapOffsetX = -80;
        mapOffsetY = -352;
        savedOffsetX = -80;
        savedOffsetY = -352;
		facing = dirRight;
		//人物动画
		animFrame = 0;
		for(int i=0;i<storyFlags.length;i++)
			storyFlags[i] = 0;
		dialogIndex = 0;
		listCursor = 0;
		listTop = 0;
		menuCursor = 0;
		scrollOffset = 0;
		pageIndex = 0;
		dialogMode = 0;
		gambleStage = 0;
		showPopup = false;
		popupTimer = 0;
		lastTile = 0;
		animStep = 0;
		spareFlag = 0;
		diceA = 0;diceB=0;diceC = 0;
	}
	public void loadGame(){
	    try {
	        // 打开已存在的记录存储
	    	this.recordStore = RecordStore.openRecordStore("sht", false);
	    	   
	        // 存档总是ID为1的记录
	        byte[] data = recordStore.getRecord(1);
	        
	        // Reads the fields in exactly the order saveGame writes them; a record of another
	        // layout would fill the wrong fields.
	        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
	            DataInputStream dataStream = new DataInputStream(byteStream);
	            
	            //读取顺序必须与写入顺序一致
	            unlockedFlag	 = dataStream.readBoolean();
	            money = dataStream.readInt();
	            animStep = dataStream.readInt();
	            currentDay = dataStream.readInt();
	            playerScreenX = dataStream.readInt();
	            playerScreenY = dataStream.readInt();
	            mapOffsetX = dataStream.readInt();
	            mapOffsetY = dataStream.readInt();
	            storyPhase = dataStream.readInt();
	            storyPhaseTwo = dataStream.readInt();
	            // Because currentState is overwritten here, the caller's setState(currentState)
	            // runs the leaving step for the saved state rather than for the menu.
	            currentState = dataStream.readInt();
	            //当前位置
	            stageId = dataStream.readInt();
	            unlockFlags[0] = dataStream.readInt();
	            unlockFlags[1] = dataStream.readInt();
	            for(int i=0;i<storyFlags.length;i++)
	            	storyFlags[i] = dataStream.readByte();
	        } catch (Exception ex) {
			// If no store or record exists, the current state is entered again, which also resets
			// its counters.
			setState(currentState);
	        	ex.printStackTrace();
	        }finally{
	        	closeRecordStore();
	        }
		
	}
	public void saveGame(){
	    try {
	        // 打开或创建记录存储
	    	this.recordStore = RecordStore.openRecordStore("sht", true);
    	    // 创建字节数组输出流
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // The record is 61 bytes: 1 boolean, 13 ints of 4 bytes each and 8 flag bytes.
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            // 写入游戏基本数据
            dataStream.writeBoolean(unlockedFlag);
            dataStream.writeInt(money);
            dataStream.writeInt(animStep);
            dataStream.writeInt(currentDay);
            dataStream.writeInt(playerScreenX);
            dataStream.writeInt(playerScreenY);
            dataStream.writeInt(mapOffsetX);
            dataStream.writeInt(mapOffsetY);
            dataStream.writeInt(storyPhase);
            dataStream.writeInt(storyPhaseTwo);
            dataStream.writeInt(currentState);
            //当前地点
            dataStream.writeInt(stageId);
            dataStream.writeInt(unlockFlags[0]);
            dataStream.writeInt( unlockFlags[1]);
            for(int i=0;i<storyFlags.length;i++)
            	dataStream.writeByte(storyFlags[i]);

            // 获取数据字节
            byte[] data = byteStream.toByteArray();
            
            // 存档总是ID为1的记录
            if (recordStore.getNumRecords() != 0) {
                // An existing store is assumed to hold the game in record 1. In a new store,
                // addRecord creates it with id 1.
                recordStore.setRecord(1, data, 0, data.length);
            } else {
                recordStore.addRecord(data, 0, data.length);
            }
            
            // The streams are closed only after the data is stored.
            dataStream.close();
            byteStream.close();
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }finally{
            	closeRecordStore();
            }
		
	}
	// 关闭记录存储
	// loadGame and saveGame close the store here, in their finally, so a failed read or write closes it too.
	private void closeRecordStore(){
		try{
			if(recordStore!=null)
				recordStore.closeRecordStore();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		recordStore = null;
	}
	public void keyPressed(int key){
		lastKey = key;
		gameAction = this.getGameAction(lastKey);
		// While paused, any key only resumes: the last music restarts and the key is not passed
		// on.
		if(paused){
			//恢复背景音乐
			if(this.lastSoundName!=null)
				playSound(lastSoundName, -1);
			paused = false;
			return;
		}
		switch(currentState){
			// On the title screen any key opens the main menu.
			case stateMenu:
				this.setState(stateOptions);
				break;
			case stateOptions:

				// The soft keys and Fire are checked as raw key codes, and '5' as the number key.
				if(gameAction==UP){
					// Up and down wrap around the six entries: up from 0 goes to 5.
					menuIndex--;
					if(menuIndex<0)
						menuIndex = menuItems.length-1;
				}					
				if(gameAction==DOWN){
					menuIndex++;
					if(menuIndex>menuItems.length-1)
						menuIndex = 0;
				}
				if(key==keyLeftSoft||key==keyFire||key == '5'){
					switch(menuIndex){
						case 0:
							this.setState(stateGameStart);
							break;
						case 1:
							// The saved state is then entered, and gameplay-type states switch
							// from the menu music to the game music.
							this.loadGame();
							System.out.print("MENU read ,date = "+currentDay+"  state = "+ currentState);
							this.setState(currentState);
							if(currentState==stateGameplay||currentState==stateDialog||currentState==stateCutscene){
								this.stopSound();
								playSound("gamerun", -1);
				    		}
							break;
						case 2:
							//声音开关
							soundOn = !soundOn;
							if(soundOn)
								menuItems[2] = "音效：开";
							else
								menuItems[2] = "音效：关";
							// Turning sound off: stopSound only calls gc because soundOn is
							// already false, and playSound then stops the running player. Turning
							// it on: the old player is closed and the menu music starts.
							this.stopSound();
							playSound("menu", -1);
							break;
						case 3:
							this.setState(stateHelp);
							break;
						case 4:
							this.setState(stateAbout);
							break;
						case 5:
							this.setState(stateQuit);
							break;
					}
				}
				break;
			case stateHelp:
				//滚动文字
				if(gameAction==UP)
					this.scrollOffset = Math.min(0, scrollOffset + 20);
				// Each press scrolls 20 px. Up stops at 0, and down stops 40 px past maxScroll so
				// the last lines clear the bottom label.
				if(gameAction==DOWN&&this.maxScroll<0)
					this.scrollOffset = Math.max(this.maxScroll-40, scrollOffset - 20);
				//返回按键
				if(key==this.keyRightSoft){
					// Leaving resets the scroll so the next visit starts at the top.
					scrollOffset = 0;
					this.setState(previousState);
				}
				break;
			case stateAbout:
				if(key==this.keyRightSoft){
					scrollOffset = 0;
					this.setState(previousState);
				}
				break;
            // Any key continues into the dialogue of the current stageId, which resetGame sets to
            // -1.
            case stateGameStart:
            	//按任意键继续
            	this.setState(stateDialog);
            	break;
            case stateGameMenu:
				// Each direction key breaks out at once, so it never also confirms an entry.
				if(gameAction==UP){
					menuIndex--;
					if(menuIndex<0)
						menuIndex = gameMenuItems.length-1;
					break;
				}					
				if(gameAction==DOWN){
					menuIndex++;
					if(menuIndex>gameMenuItems.length-1)
						menuIndex = 0;
					break;
				}
				//回游戏
				if(key==keyRightSoft){
					lastKey=0;
					this.setState(stateGameplay);
					this.stopSound();
					playSound("gamerun", -1);
					break;
				}
				if(key==this.keyLeftSoft||key==keyFire||key == '5'){
					switch(menuIndex){
						case 0:
							releaseImages();
							this.resetGame();
							// currentState is set before saving so the new record resumes at the
							// story intro.
							currentState = stateGameStart;
							this.saveGame();
							this.setState(stateGameStart);
							break;
						case 1:
							this.loadGame();
							System.out.print("gamemenu read ,date = "+currentDay+"  state = "+ currentState);
							this.setState(currentState);
							if(currentState==stateGameplay||currentState==stateDialog||currentState==stateCutscene){
								this.stopSound();
								playSound("gamerun", -1);
				    		}
							break;
						case 2:
							//声音开关
							soundOn = !soundOn;
							if(soundOn)
								gameMenuItems[2] = "音效：开";
							else
								gameMenuItems[2] = "音效：关";
							this.stopSound();
							playSound("menu", -1);
							break;
						case 3:
							this.setState(stateHelp);
							break;
						case 4:
							this.setState(stateAbout);
							break;
						case 5:
							this.setState(stateQuit);
							break;
					}
				}				
				break;
	        case stateScene:
	        	if(key==this.keyRightSoft)
	        		this.setState(previousState);
                break;
			case stateGameplay:
				// Keys are ignored while map resources load.
				if (stateTick < 5) {
					break;
				}
				//方向键按下开始移动
				if(gameAction==UP||gameAction==DOWN||gameAction==LEFT||gameAction==RIGHT){
					// Only the held flag is set here; the run loop moves the player each frame
					// until the key is released.
					keyHeld = true;
				}
				else if(key==keyLeftSoft){
					lastKey=0;
					this.setState(stateGameMenu);
					this.stopSound();
					playSound("menu", -1);	
				}
				break;
			case stateDialog:
				// Keys during loading reset the script to its first line.
				if (this.stateTick < 5) {
					this.dialogIndex = 0;
					break;
				}	
				// With no popup showing, up, down or Fire scroll choices or advance text.
				if ((gameAction == UP || gameAction == DOWN || key == keyFire) && !showPopup) {
					handleDialogAdvance();
				}	
				// A single Fire press can run both handlers, first the advance and then the
				// choice, when a choice is on screen.
				if ((key == keyLeftSoft || key == keyFire || key == '5') && dialogMode > 0) {
					handleStageChoice();
				}
				break;
			case stateEnding:
				// The first key only starts the credits; after that, only the left soft key goes
				// back to the menu.
				if (animStep == 8) {
					animStep = 9;
				} else if(animStep > 8){
					if(key==this.keyLeftSoft){
						this.stopSound();
						playSound("menu", -1);	
						releaseImages();
						this.resetGame();
						setState(stateOptions);
					}

				}
				break;
		}
		
	}
	
	private void updatePlayerMove() {
		int x1,y1;
	    
	    //人物的地图逻辑坐标
	    x1 = this.playerScreenX - mapOffsetX;
	    // Converts the screen point to a map point 16 px above the sprite point. At the start,
	    // (80, 80) with offsets (-80, -352) gives map (160, 416), cell row 26, column 10.
	    y1 = this.playerScreenY-16 - mapOffsetY;

	    if (keyHeld) {
	    	//记录原始的偏移量
			this.savedOffsetX = this.mapOffsetX;
			// The saved offsets let leaving a place go back one scroll step.
			this.savedOffsetY = this.mapOffsetY;	
			//地图滚到边界后才移动人物屏幕坐标
	        if (gameAction==UP) {
	        	// Facing and the walk frame change even when the move is blocked.
	        	facing = this.dirUp;
	            animFrame = advanceAnimFrame();
	            if (isWalkable(x1, y1-8)) {
	            	// The map scrolls down while it is above its top limit and the player is at or
	            	// above cameraMaxY. Otherwise the sprite moves, but not above the top bar plus
	            	// 16 px.
	            	if(mapOffsetY<0&&this.playerScreenY<=cameraMaxY)
	                    this.mapOffsetY += moveStep;
	                else if(this.playerScreenY>=infoBoard.getHeight()+16){
	                	this.playerScreenY -= moveStep;  
	                }
	            }
	        }
	        // The map scrolls only while mapOffsetY is above -352 and the player is exactly at
	        // cameraMaxY. At the start the offset is already -352, so moving down moves the
	        // sprite.
	        if (gameAction==DOWN) {
	        	facing = this.dirDown;	        
	            animFrame = advanceAnimFrame();
	            if (isWalkable(x1, y1+8)) {
	                // Pressing down uses the same limits as up, turned around.
	                if(mapOffsetY>-mapHeight+boardHeight&&this.playerScreenY==cameraMaxY)
	                    this.mapOffsetY -= moveStep;
	                else if(this.playerScreenY<=boardHeight+infoBoard.getHeight()){
		                
	                	this.playerScreenY += moveStep;
	                }
	            }
	        }
	        if (gameAction==LEFT) {
	        	facing = this.dirLeft;

	            animFrame = advanceAnimFrame();
	            if (isWalkable(x1-8, y1)) {
	            	// Left and right follow the same scheme as up and down, with cameraMaxX as the
	            	// point where the camera takes over.
	            	if(mapOffsetX<0&&this.playerScreenX<=cameraMaxX)
	                    this.mapOffsetX += moveStep;
	                else if(this.playerScreenX>=0){
	                	this.playerScreenX -= moveStep;
	                }
	            }
	        }
	        if (gameAction==RIGHT) {
	        	facing = this.dirRight;
	            animFrame = advanceAnimFrame();
	            if (isWalkable(x1+8, y1)) {
	                // The right limit is -(512-176) = -336.
	                if(mapOffsetX>-mapWidth+viewWidth&&this.playerScreenX==cameraMaxX)
	                    this.mapOffsetX -= moveStep;
	                else if(this.playerScreenX<=viewWidth){	                        
	                	this.playerScreenX += moveStep;
	                }
	            }
	        }
	        //移动后的逻辑坐标,踩到地点时进入对话
	        int x2 = this.playerScreenX - mapOffsetX;
	        int y2 = this.playerScreenY-16 - mapOffsetY;
			// A dialogue starts only when the tile differs from the last one stepped on, so
			// stepping off and back on is needed to enter again.
			if(blockMap[y2/cellSize][x2/cellSize]<0&&
					blockMap[y2/cellSize][x2/cellSize]!=lastTile){
				// stageId takes the negative tile value. It selects the dialogue, place name and
				// images that setState(stateDialog) loads.
				stageId = blockMap[y2/cellSize][x2/cellSize];	
				this.setState(stateDialog);
			}
			// Updated on every frame with a direction held, so a blocked step still records the
			// current tile.
			lastTile=blockMap[y2/cellSize][x2/cellSize];
	    }
	}
	//对话翻页
	private void handleDialogAdvance(){
		// In list modes 2 and 3 the list cursor is clamped to priceLabels rather than wrapping.
		if(dialogMode==2||dialogMode==3){
			if(gameAction==UP){
				listCursor--;
				if(listCursor<0)
					listCursor = 0;
			}
			if(gameAction==DOWN){
				listCursor++;
				if(listCursor>priceLabels.length-1)
					listCursor = priceLabels.length-1;
			}
		}
		// In choice mode the cursor moves but the dialogue does not advance; only
		// handleStageChoice moves it on.
		if(dialogMode==1){
			//押宝选择金额时有5个选项,其余2个
			if(stageId==-7&&gambleStage==1){
				// Five stake rows at place -7 in the stake step, so the cursor wraps between 0 and
				// 4.
				dialogMode = 1;
				if(gameAction==UP){
					menuCursor--;
					if(menuCursor<0)
						menuCursor = 4;
				}else if(gameAction==DOWN){
					menuCursor++;
					if(menuCursor>4)
						menuCursor = 0;
				}
			}else{
				// Other choices have two rows, so the cursor wraps between 0 and 1.
				if(gameAction==UP){
					menuCursor--;
					if(menuCursor<0)
						menuCursor = 1;
				}
				if(gameAction==DOWN){
					menuCursor++;
					if(menuCursor>1)
						menuCursor = 0;
				}
			}
		}else if(pageCount-pageIndex>2&&(lastKey==keyFire||gameAction==DOWN)){
			// More than two text rows remain, so the next two are shown.
			pageIndex += 2;
		}else if(lastKey==keyFire||gameAction==DOWN){
			// Next line of the script. The index stops at the last code, so extra presses stay on
			// the final line.
			pageIndex = 0;
			// When the next code is 99 or 88, that line is not drawn; the run loop leaves the
			// place on its next frame.
			dialogIndex = Math.min(dialogIndex + 1, dialogData.codes.length-1);
			//99和88表示对话结束
			if(dialogData.codes[dialogIndex]==99||dialogData.codes[dialogIndex]==88)
				dialogEndPending = true;
			// Runs after the index has moved, so the triggers compare against the new line.
			checkStoryTrigger(stageId);
		}
	}
	//选项确认
	private void handleStageChoice(){
		switch(stageId){
			case -7:
				// Step 0 is play or leave. The three dice are rolled here, before the stake is
				// chosen.
				if(gambleStage==0){
					if(menuCursor==0){
						diceA = Math.abs(random.nextInt()) % 6 + 1;
						diceB = Math.abs(random.nextInt()) % 6 + 1;
						diceC = Math.abs(random.nextInt()) % 6 + 1;
						// With under 1000, the smallest stake, action 5 is used and the choice
						// closes.
						if(money<1000){
							pendingAction = 5;
							dialogMode = 0;
							break;
						}
						pendingAction = 1;
						gambleStage = 1;
						break;
					}
					dialogMode = 0;
					pendingAction = 4;
					break;
				}
				// Step 1 turns the cursor into a stake. If money is short, a popup shows and the
				// step repeats; otherwise the stake is taken at once.
				if(gambleStage==1){
					switch(menuCursor){
						case 0:
							gambleStake = 1000;
							break;
						case 1:
							gambleStake = 2000;
							break;
						case 2:
							gambleStake = 5000;
							break;
						case 3:
							gambleStake = 20000;
							break;
						case 4:
							gambleStake = 100000;
							break;
					}
					if(money<gambleStake){
						showPopup = true;
						popupText = "钱不够！";
					}else{
						money -= gambleStake;
						pendingAction = 2;
						gambleStage = 2;
						dialogMode = 0;
					}
					menuCursor = 0;
					break;
				}
				// A total above 9 counts for cursor 0 and 9 or less for cursor 1. A correct guess
				// returns twice the stake: with 3+4+5 = 12 and a stake of 1000 on cursor 0, money
				// ends 1000 above where it was before the bet.
				if(gambleStage==2){
					//押大小,猜中得双倍
					if(menuCursor==(diceA+diceB+diceC>9?0:1))
						money += 2*gambleStake;
					// Being 50000 above the money held on entering the place, while the place's
					// flag is 1, earns its book, marked by the flag value 5.
					if(money>=savedMoney+50000&&storyFlags[3]==1){
						dialogMode = 0;
						pendingAction = 6;
						storyFlags[3] = 5;
						break;
					}
					dialogMode = 0;
					gambleStage = 0;
					pendingAction = 3;
				}
				break;
			case -6:
				// Works only on a visit without story content and with a choice showing. Each
				// purchase costs 5000 and rolls again: tier 0 or 1 sets the matching unlock flag,
				// and tier 2 gives nothing.
				if(!unlockedFlag&&dialogMode==1){
					rollOutcomes();
					if(menuCursor==0){
						if(money<5000){
							showPopup = true;
							popupText = "钱不够！";
							pendingAction = 3;
						}else{
							money -= 5000;
							if(money<0)
								money = 0;
							pendingAction = 1;
							if(randomTier==0&&unlockFlags[0]==0)
								unlockFlags[0] = 1;
							else if(randomTier==1&&unlockFlags[1]==0)
								unlockFlags[1] = 1;
						}
					}else if(menuCursor==1){
						pendingAction = 2;
					}
					dialogMode = 0;
				}
				break;
		}
		// At the last script line the script is reloaded with the chosen action, and the index
		// goes back to 0.
		if(dialogIndex>=dialogData.lineCount-1&&dialogMode!=2)
			loadDialog(pendingAction, 0);
		lastKey = 0;
	}
	//随剧情显示提示
	private void checkStoryTrigger(int sid) {
	    // Shows a popup when a given place reaches a given line, under the current story state;
	    // some cases also change money.
	    switch (sid) {
	        case -7: 
	            if (!unlockedFlag && pendingAction == 6 && dialogIndex == 4) {
	                showPopup = true;
	                popupText = "获得镶白旗四十二章经";
	            }
	            
	            break;
	        case -6:
	            if (unlockedFlag && storyFlags[5] == 4 && dialogIndex == 4) {
	                showPopup = true;
	                popupText = "获得镶黄旗四十二章经";
	            }
	            
	            break;
	        case -5:
	            if (unlockedFlag && storyFlags[4] == 0 && dialogIndex == 1) {
	                showPopup = true;
	                popupText = "获得正白旗四十二章经";
	            }
	            
	            break;
	        case -4:
	            // At place -4 each storyPhase 5 or 7 event belongs to one line index, so the
	            // popups follow the script line by line.
	            if (unlockedFlag && storyPhase == 5 && dialogIndex == 6) {
	                showPopup = true;
	                popupText = "九难出手制住太后";
	            }
	            if (unlockedFlag && storyPhase == 5 && dialogIndex == 15) {
	                showPopup = true;
	                popupText = "九难拿起桌上的经书，放在怀里";
	            }
	            if (unlockedFlag && storyPhase == 5 && dialogIndex == 36) {
	                showPopup = true;
	                popupText = "太后撕下脸上的人皮面具";
	                
	            }
	            if (unlockedFlag && storyPhase == 5 && dialogIndex == 42) {
	                showPopup = true;
	                popupText = "太后走到一张大挂毡之前，打开了毡子后面的暗门";
	                
	            }
	            if (unlockedFlag && storyPhase == 5 && dialogIndex == 47) {
	                showPopup = true;
	                popupText = "太后关上暗门";
	                
	            }
	            if (unlockedFlag && storyPhase == 5 && dialogIndex == 57) {
	                showPopup = true;
	                popupText = "获得正黄旗四十二章经";
	                
	            }
	            if (unlockedFlag && storyPhase == 5 && dialogIndex == 61) {
	                showPopup = true;
	                popupText = "九难趁夜色离开皇宫";
	                
	            }
	            if (unlockedFlag && storyPhase == 7 && dialogIndex == 7) {
	                showPopup = true;
	                popupText = "康熙快步上前，揭开帐子";
	                
	            }
	            if (unlockedFlag && storyPhase == 7 && dialogIndex == 12) {
	                showPopup = true;
	                popupText = "侍卫们一拥而上，宫内大乱";
	                
	            }
	            if (unlockedFlag && storyPhase == 7 && dialogIndex == 15) {
	                showPopup = true;
	                popupText = "获得镶蓝旗四十二章经";
	                
	            }
	            if (unlockedFlag && storyPhase == 7 && dialogIndex == 18) {
	                showPopup = true;
	                popupText = "韦小宝打开暗门，将真太后扶起";
	                
	            }
	            if (unlockedFlag && storyPhase == 7 && dialogIndex == 23) {
	                showPopup = true;
	                popupText = "太后和皇上抱在一起";
	                
	            }
	            break;
	        case -3:
	            if (unlockedFlag && storyPhase == 6 && dialogIndex == 5) {
	                showPopup = true;
	                popupText = "韦小宝将假太生囚禁太后，她自己冒充太后之事告诉康熙。";
	          
	            }
	            if (!unlockedFlag && storyPhase > 7 && dialogIndex == 1) {
	                showPopup = true;
	                popupText = "获得一万两";
	                money += 10000;
	            }
	            break;
	        case -1:
	            if (!unlockedFlag && randomTier == 0 && dialogIndex == 1) {
	                showPopup = true;
	                popupText = "拿到伍千两";
	                money += 5000;
	            }
	            if (!unlockedFlag && randomTier == 1 && dialogIndex == 1) {
	                showPopup = true;
	                popupText = "拿到一万两";
	                bonusCounter = bonusCounter + 30;
	                money += 10000;
	            }
	            if (!unlockedFlag && randomTier == 2 && dialogIndex == 1) {
	                showPopup = true;
	                // The popup shows what is really paid: with 3000, it shows 3000 and money
	                // becomes 0.
	                if (money >= 5000)
	                    popupText = "付出伍千两";
	                else
	                    popupText = "付出" + money + "两";
	                money -= 5000;
	                if (money < 0)
	                    money = 0;
	            }
	            if (unlockedFlag && storyPhase == 2 && dialogIndex == 4) {
	                showPopup = true;
	                popupText = "获得正红旗四十二章经";
	            }
	            if (unlockedFlag && storyFlags[0] == 0 && dialogIndex == 2) {
	            	showPopup = true;
	            	popupText = "获得镶红旗四十二章经";
	            }
	            // In phase 3 with unlockFlags[0] set, the book popup shows only when randomFlag is
	            // 1; in every other case it shows.
	            if (unlockedFlag && storyPhaseTwo == 4 && dialogIndex == 10) {
	                if (storyPhase == 3 && unlockFlags[0] == 1) {
	                	if (storyPhase == 3 && unlockFlags[0] == 1 && randomFlag == 1){
		                    showPopup = true;
		                    popupText = "获得正蓝旗四十二章经";
	                	}                
	                } else {
	                    showPopup = true;
	                    popupText = "获得正蓝旗四十二章经";
	                }
	            }
	
	            break;
	    }
	}
	/**
	 * 检测地图逻辑坐标处是否可以行走
	 * @param x
	 * @param y
	 * @return 可行走返回true
	 */
	public boolean isWalkable(int x, int y) {
		int xx,yy;
		xx=x/cellSize;
		yy=y/cellSize;
	    // x is tested on its own because integer division rounds toward zero: x from -15 to -1
	    // gives xx 0.
	    if ((x < 0)||(yy < 0)||(xx<0||xx >= 32)||(yy >= 32))
			return false;
	    // Only positive block tiles stop movement, so place tiles with negative values can be
	    // walked on.
	    if (blockMap[yy][xx] > 0){
	    	return false;
	    }
	    return true;
	}
	/**
	 * Any key release stops walking and shows the standing frame.
	 */
	public void keyReleased(int keyCode) {
	    keyHeld = false;
	    animFrame = 0;
	}
	/**
	 * Cycles through 0, 1, 2, 3 and stores the result in animFrame.
	 */
	public int advanceAnimFrame() {
		// 动画循环
		return (animFrame = (animFrame + 1) % 4);
	}
	/**
	 * Creates the map data on first call and returns the same object afterwards.
	 */
	public static MapData getMapData() {
		if (mapData == null) {
			mapData = new MapData();
		}
		return mapData;
	}
	private void loadDialog(byte action, int id){
		// Cleared first, so if building fails it stays null and drawDialog draws no script.
		dialogData = null;
		pendingAction = action;
		try{
			// The script is chosen by the current stageId.
			dialogData = loader.buildDialogue(stageId);
		}catch(Exception e){}
		
		dialogIndex = id;
	}
	//离开地点时更新剧情进度
	private void updateStoryFlags(){
		// Runs as a place is left. The value 5 in a storyFlags entry means that place's book is
		// obtained.
		switch (stageId) {
			case -7:
				// Place -7 marks its first visit as 1; handleStageChoice sets 5 once the money
				// target is reached.
				if (storyFlags[3] == 0) {
					storyFlags[3] = 1;
				}
				break;
			case -6:
				if (storyFlags[5] == 0) {
					storyFlags[5] = 1;
					storyPhase = 1;
					storyPhaseTwo = 1;
				}
				// The value 4 is set on entry after the 90000 payment, and becomes 5 when the
				// visit ends.
				if (storyFlags[5] == 4) {
					storyFlags[5] = 5;
				}
				break;
			case -5:
				// On the first visit to -5 the book is given at once, and the break skips the
				// phase check.
				if (storyFlags[4] == 0) {
					storyFlags[4] = 5;
					break;
				}
				if (storyPhase == 4) {
					storyPhase = storyPhase + 1;
				}
				break;
			case -4:
				// The first visit counts as 1, and then the phase 5 visit gives the book. In phase
				// 7, the flag of place -3 being 1 moves the story on.
				if (storyFlags[6] == 0) {
					storyFlags[6]++;
				}
				if (storyPhase == 5 && storyFlags[6] == 1){
					storyPhase = storyPhase + 1;
					storyFlags[6] = 5;
				}
				if(storyPhase == 7 && storyFlags[1] == 1){
					storyPhase = storyPhase + 1;
					storyFlags[1] = 5;
				}
				break;
			case -3:
				if (storyFlags[1] == 0) {
					storyFlags[1]++;
				}
				if (storyPhase == 6) {
					storyPhase = storyPhase + 1;
				}
				break;
			case -2:
				
				if (storyFlags[2] == 0) {
					storyFlags[2]++;
				}
				if ((storyPhase == 1&&storyPhaseTwo == 1)) {
					storyPhase = storyPhase + 1;
					storyPhaseTwo = storyPhaseTwo + 1;
				}
				
				if (storyPhaseTwo == 3&& unlockFlags[1] == 1) {
					storyPhaseTwo = storyPhaseTwo + 1;
				}
				
				break;
			case -1:
				// The first matching branch wins, so the first visit only records the flag and
				// changes no phase.
				if (storyFlags[0] == 0) {
					storyFlags[0]++;
				}else if (storyPhase == 2 && storyPhaseTwo == 2){
					// In phase 2 the place's book is marked only if the flag is still 1.
					if(storyFlags[0]==1)
						storyFlags[0] = 5;
					storyPhase = storyPhase + 1;
					storyPhaseTwo = storyPhaseTwo + 1;
				}else if(unlockFlags[0] == 1 && storyPhase == 3 && storyPhaseTwo != 4){
					// Phase 3 with unlockFlags[0] moves the main story on unless the second track
					// is at 4.
					storyPhase = storyPhase + 1;
				}else if((storyPhase != 3 && storyPhaseTwo == 4) ||
						(unlockFlags[0] != 1 && storyPhaseTwo == 4)){
					// Track 4 without phase 3, or without unlockFlags[0], gives the book recorded
					// in storyFlags[2].
					storyFlags[2] = 5;
					storyPhaseTwo = storyPhaseTwo + 1;
				}else if(storyPhaseTwo == 4 && storyPhase == 3 && unlockFlags[0] == 1){
					// With both conditions met, the entry roll's randomFlag picks which track
					// moves on.
					if(randomFlag == 0){
						storyPhase = storyPhase + 1;
					}else if(randomFlag == 1){
						storyFlags[2] = 5;
						storyPhaseTwo = storyPhaseTwo + 1;
					}
				}
				break;
			default:
				break;
		}
		// unlockedFlag lasts for one visit; updateEntryFlags sets it again on the next entry.
		unlockedFlag = false;
		//八本经书全部获得
		if(this.storyFlags[0]==5&&this.storyFlags[1]==5&&
		this.storyFlags[2]==5&&this.storyFlags[3]==5
		&&this.storyFlags[4]==5&&this.storyFlags[5]==5&&this.storyFlags[6]==5){
			// All seven place flags at 5 mean every book has been collected.
			gameWon = true;
			storyPhase = 10;
		}
		//期限已到
		if(this.currentDay>=49){
			// The day limit also ends the game, with the other ending.
			gameWon = true;
			storyPhase = 11;
		}
		// The ending starts here; the run loop then sees gameWon and sets the ending state again.
		if(gameWon)
			setState(stateEnding);
	}
	//进入地点时判断是否触发剧情
	private void updateEntryFlags(){
		// Decides on entry whether this visit carries story content; updateStoryFlags clears the
		// flag again on exit.
		System.out.println("storyEvent_one = "+ this.storyPhase);
		System.out.println("storyEvent_two = "+ this.storyPhaseTwo);
		switch (stageId) {
			case -1:
				if(this.storyFlags[0]==0){
					unlockedFlag = true;
				}
				// Place -1 has story content on the first visit, in phase 2, in phase 3 with
				// unlockFlags[0] set, or on track 4.
				if(this.storyPhase == 2||(unlockFlags[0] == 1 && storyPhase == 3)||this.storyPhaseTwo == 4){
					unlockedFlag = true;
				}
				break;
			case -2:
				if(this.storyFlags[2]==0){
					unlockedFlag = true;
				}
				if((this.storyPhase == 1&&this.storyPhaseTwo == 1)||(unlockFlags[1]==1&&this.storyPhaseTwo == 3)){
					unlockedFlag = true;
				}					
				break;
			case -3:
				if(this.storyFlags[1]==0){
					unlockedFlag = true;
				}
				if(this.storyPhase == 6){
					unlockedFlag = true;
				}					
				break;
			case -4:
				if(this.storyFlags[6]==0)
					unlockedFlag = true;
				if(this.storyPhase == 5||this.storyPhase == 7){
					unlockedFlag = true;					
				}
				break;
			case -5:
				if(this.storyFlags[4]==0){
					unlockedFlag = true;
				}
				else if(this.storyPhase == 4){
					unlockedFlag = true;					
				}
				break;
			case -6:
				if(this.storyFlags[5]==0){
					unlockedFlag = true;
				}
				if(this.storyFlags[5]==1 && this.money>=90000){
					storyFlags[5] = 4;
					unlockedFlag = true;
					this.money = this.money - 90000;
				}
				break;
			case -7:
				// Records the money on entry; the gambling target is measured from it.
				savedMoney = money;
				if(this.storyFlags[3]==0){
					unlockedFlag = true;
				}
				break;
			default:
		}
		
	}
	/**
	 * Only plays when sound is on. It loads /res/<name>.mid, and a loop count of -1 repeats the
	 * track until it is stopped.
	 */
	public void playSound(String name,int loopCount){
		if(soundOn){
			try {
				// The old player is dropped without closing it; stopSound is what closes a player.
				player = null;
				lastSoundName = name;
				InputStream resStream = getClass().getResourceAsStream("/res/"+name+".mid"); 		
				System.out.println("soundname = "+name);
				// createPlayer is called again while it returns null; a thrown exception goes to
				// the catch instead, and that play is skipped.
				while(player == null){					
					player = Manager.createPlayer(resStream,"audio/midi");
				}
					player.realize();
	        		player.prefetch();
	        		
	        		//循环次数
	          	player.setLoopCount(loopCount);
	          	player.start();
			} catch (Exception e) {}
		}else{
			try {
				// With sound off, the call only stops any player still running.
				if(player!=null)	
					player.stop();	
			} catch (Exception e) {}
			System.gc();
		}
	}
	public void stopSound() {
		if(soundOn){
			try {
				if(player!=null){
					player.stop();
					player.close();
				}
			} catch (Exception e) {}
		}else{
			// With sound off, the player was already stopped by playSound, so this only asks the
			// runtime to reclaim memory.
			System.gc();
		}	
	}
}
