package syvalio;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

class Slot{
	public int column;
	public int row;
}

class Cell{
	public int row=-9;
	public int column=-9;
	public int pieceCount=0;
	public int owner=0;
}

public class OccupyCanvas extends FullCanvas implements Runnable{			
	
	
	//for general control 
	private static final int TURN_PLAYER = 1;					//whose turn now makes it easy to control
	private int turn;
	private int startTurn;
	
	private static final int STATE_EXIT = 0;					//all the state of the game 1 is not used
	private static final int STATE_PLAYING = 2;
	private static final int STATE_PAUSED = 3;
	private static final int STATE_OPTIONS = 4;
	private static final int STATE_QUIT_CONFIRM = 5;
	private static final int STATE_RETRY = 8;
	private static final int STATE_HIGHSCORES = 9;
	private int state; 
	private int screenWidth;		//for drawRect ..
	private int screenHeight;
	
	private int direction=1;
	private int drawX;						//to draw;
	private int drawY;
	
	private Image boardImage;			//the images of the game
	private Image playerImage;
	private Image computerImage;
	private Image handImage;
	private Image handDownImage;
	private Image rowImage;
	private Image rowBackImage;
	private Image columnImage;
	private Image columnBackImage;
	
	/**
	 * Indexed as board[x][y], where x is the column and y the cell row. startGame stores x in
	 * Cell.row and y in Cell.column.
	 */
	private Cell board[][];				// a 7*7 array who has owner, piece count
	/**
	 * Indexed as slotGrid[row][column]. The value is 0 for free, 1 for drawn and 100 for a slot
	 * that does not exist.
	 */
	private int slotGrid[][];			// a 15*8 array indicate if (there is a piece yet) or not
	private int boardOffsetX;			// the position of the board
	private int boardOffsetY;
	private int cursorX;					//the position of the hand(cursor)
	private int cursorY;
	private int pieceX;
	private int pieceY;
	private Vector contestedMoves;
	private Vector winningMoves;
	private Vector safeMoves = new Vector();				//for computer decide the move.
	
	private static final int PLAYER_OWNER = 1;		//owner is player 
	private static final int COMPUTER_OWNER = -1;		//owner is computer
	private int playerCount;				//count up the player pieces
	private int computerCount;				//count up the computer pieces
	private Random random;				//to make random
	
	private static final int TIME_LIMIT_MS = 5 * 60 * 1000;	//total time of a game
	private boolean scorePending;		// whether should record the score
	private boolean retrySelected;
	private boolean gameOver;
	private boolean quitSelected;
	private boolean hintShown;
	private long timeLeftMs;			//the time now remained
	private long startTime;				//when the game begin
	private long pauseStart;
	private long pauseLength;
	private long totalPausedMs;
	private boolean debugMode;
	private boolean showDropAnimation;
	private int fireHeld;
	private Thread gameThread;
	
	public String recordName="OcuupyTop5";						//logic about record score
	public static long[] topScores= {0,0,0,0,0};
	private int newScoreRank;
	
	
	private  Displayable previousScreen = null;	
	static Displayable lastDisplayable;
	
	private static final int BOARD_SIZE = 7;
	private static final int LAST_COLUMN = BOARD_SIZE-1;
	
	public OccupyCanvas(int firstTurn) {
		contestedMoves = new Vector();
		winningMoves = new Vector();
		board= new Cell[BOARD_SIZE][BOARD_SIZE];//board is the 7*7 array
		
		gameOver=false;				//default the game has not over before you press the start
		fireHeld=0;					//default the piece has not fired 
		turn=TURN_PLAYER; 		//turn is default player
		gameThread=null;
		// The 15 rows alternate horizontal and vertical lines: 8 rows of 7 horizontal lines and 7
		// rows of 8 vertical lines.
		slotGrid=new int[15][8];	//is a 15*8 array which is easier to controll the move
		previousScreen = null;
		scorePending = true; 
		this.startTurn = firstTurn;
		this.fireHeld = 0;
		cursorX = 0;					//the hand now in (0,0) point
		cursorY = 0;
		boardOffsetX = 9 ;			//the offset is important to make the drawposition more flexible
		boardOffsetY = 40 ;
		screenWidth=getWidth();
		screenHeight=getHeight();
		
		loadImages();					//load the image of board...
		random=new Random();			//for computer to count the computer's move
		
		try{
			startGame();			//init all the parameters
		}
		catch (Exception e) {
			e.printStackTrace() ;
		}
	}
	
/**************************************************************************************/	
/********************logic part******************************************/
/*************************************************************************************/	
	
	public void recordScore(){
		
		System.out.println("----------------------------computerscore=="+
				computerCount+" playerscore="+playerCount);
		long score = playerCount;		//score only need the player pieces
		RecordStore rs = null ;			//rs is to operate the storing of the top5
		int size=5;
		for(int i = 0 ; i < size ; i++){
			topScores[i] = 0 ;
		}
		ScoreRecord record = new ScoreRecord(0);
		byte[] recordData = record.encode(0);
		try{
			if(!recordStoreExists(recordName))
			{// 不存在则创建数据库并写入数据
				System.out.println("not existing");
				try{
					rs = RecordStore.openRecordStore(recordName, true) ;
				} 
				catch(Exception e){
					System.out.println("create databse fails");
					e.printStackTrace();
				}
				// Six records are created, not five, because beating rank 4 writes the displaced
				// score to record i+2 = 6.
				for(int i = 1 ; i <= 6 ; i++){
					System.out.println("add 6 record  "+i);
					rs.addRecord(recordData, 0, recordData.length);
				}
			}
			else{
				System.out.println("existing");
				try{
					rs = RecordStore.openRecordStore(recordName, false); 
					}
				catch(Exception e){
					System.out.println("existing but can't open");			
				}
	
			}
		}
		catch(Exception e){
			
		}
		try{
			// -1 means no rank was beaten. It is replaced by -6 if any store call throws,
			// including when rs was never opened.
			newScoreRank = -1;
			 // Record ids in a RecordStore start at 1, so rank i is stored in record i+1.
			 for(int i = 0 ; i < size ; i++){//获取保存记录
				 rs.getRecord(i + 1, recordData, 0) ;
				 record.decode(recordData) ;
				 topScores[i] = record.value ;
				 System.out.println("************Top[i]"+i+" "+topScores[i]);
			 }

			//先从最后一条记录比较，确定分数的排列，此处更新本地的分数记录
			 for(int i = size - 1 ; i >= 0 ; i--){
				 if(score > topScores[i]){
					 //将本次的分数插到相应的位置，并将其他分数后移一位
					 System.out.println("enter write database "+i);
					 byte[] encodedScoreData = record.encode(topScores[i]) ;
					 rs.setRecord(i + 1 + 1, encodedScoreData, 0, encodedScoreData.length);	
					 encodedScoreData = record.encode(score) ;
					 rs.setRecord(i + 1, encodedScoreData, 0, encodedScoreData.length);
					 if(topScores[i] < score){
						 newScoreRank = i ;
						 if(i == size - 1){
							 topScores[i] = score ;
						 }
						 else{
							 topScores[i + 1] = topScores[i] ;
							 topScores[i] = score ;
						 }
					 }
				 }
			 }
		}
		catch(Exception e){	
			newScoreRank = -6;
		}
		finally{
			try{
				rs.closeRecordStore();
			}
			catch(Exception e){
			}
		}
			 
	}
	
 public void placePiece(int owner){
	 	// Keeps the pressed-hand image shown until keyReleased sees FIRE and resets it.
	 	fireHeld = 1;
		placePieceAt(cursorX,cursorY,owner);
		System.out.println("stepx=="+cursorX+"stepy=="+cursorY);
		repaint();
		serviceRepaints();
	}
	
 public void onCommand(Command c, Displayable d) {
 }
	
 /**
  * Tries winning moves first, then safe ones, then contested ones. Each list is non-empty before
  * randomIndex is called, so the modulo never divides by zero.
  */
 public synchronized void computerMove(int turnClick)
 {//注意computer move 模块与开启计时的联系
	 if(turn!=turnClick)
		 return;
	 rebuildMoveLists();
	 Slot temp = new Slot();
	 if(winningMoves.size()>0)
	 {
		 int position = randomIndex(winningMoves.size());
		 temp = (Slot)winningMoves.elementAt(position);
		 placePieceAt(temp.column,temp.row,turnClick);
		 winningMoves.removeAllElements();
		 return;
	 }
	 System.out.println("temp===============================null");
	 if(safeMoves.size()>0)
	 {
		 int position = randomIndex(safeMoves.size());
		 temp = (Slot)safeMoves.elementAt(position);
		 placePieceAt(temp.column,temp.row,turnClick);
		 safeMoves.removeAllElements();
		 return;
	 }
	 System.out.println("temp===============================null");
	 if(contestedMoves.size()>0)
	 {
		 int position = randomIndex(contestedMoves.size());
		 temp = (Slot)contestedMoves.elementAt(position);
		 placePieceAt(temp.column,temp.row,turnClick);
		 contestedMoves.removeAllElements();
		 return;
	 }
	 System.out.println("temp===============================null");
	 
 }	
 
 public void computerPlay(){//注意computer move 模块与开启计时的联系
	 if(turn==PLAYER_OWNER)
		 return;
	 rebuildMoveLists();
	 
	 Slot temp = new Slot();
	 if(winningMoves.size()>0)
	 {
		 int position = randomIndex(winningMoves.size());
		 temp = (Slot)winningMoves.elementAt(position);
		 placePieceAt(temp.column,temp.row,COMPUTER_OWNER);
		 winningMoves.removeAllElements();
		 return;
	 }
	 System.out.println("temp===============================null");
	 if(safeMoves.size()>0)
	 {
		 int position = randomIndex(safeMoves.size());
		 temp = (Slot)safeMoves.elementAt(position);
		 placePieceAt(temp.column,temp.row,COMPUTER_OWNER);
		 safeMoves.removeAllElements();
		 return;
	 }
	 System.out.println("temp===============================null");
	 if(contestedMoves.size()>0)
	 {
		 int position = randomIndex(contestedMoves.size());
		 temp = (Slot)contestedMoves.elementAt(position);
		 placePieceAt(temp.column,temp.row,COMPUTER_OWNER);
		 contestedMoves.removeAllElements();
		 return;
	 }
	 System.out.println("temp===============================null");
 }
 
 
	public synchronized void countPieces() {	//count pieces
		// Counting stops once the retry or high-score screen has cleared scorePending, so the
		// shown counts stay at their final values.
		if (!scorePending)	return;				//scorepending is if there needs(需要) to score
		playerCount = 0;
		computerCount = 0;
		for (int x = 0; x < BOARD_SIZE; x++) {			//loop to count the pieces of each owner
			for (int y = 0; y < BOARD_SIZE; y++) {
				if (board[x][y].owner == COMPUTER_OWNER) {
					computerCount++;
				}
				if (board[x][y].owner == PLAYER_OWNER) {
					playerCount++;
				}
			}
		}
		// When timeLeftMs is also used up, the timeout check below runs second and its STATE_RETRY
		// wins over STATE_HIGHSCORES.
		if (playerCount + computerCount == BOARD_SIZE*BOARD_SIZE) {		//if all the board have the piece
			gameOver = true;
			state = STATE_HIGHSCORES;
		}
		if (timeLeftMs <= 0) {
			gameOver = true;
			state = STATE_RETRY;
		}
	}
 
 
 
 /**
  * Empties the three lists and sorts every free line into them again, so no entry from an earlier
  * pass is left.
  */
 public void rebuildMoveLists()	//every step calculate again
 {
		winningMoves.removeAllElements();
		safeMoves.removeAllElements();
		contestedMoves.removeAllElements();
		for (int y = 0; y < 15; y++) {
			for (int x = 0; x < 8; x++) {
				addCandidate(x, y);
			}
		}
 }
 
 
 
/************************************************************************************/	
/********************************************function part****************************/
/***********************************************************************************/
 
 //画光标
 public void drawCursor(Graphics gc) {
		if (slotGrid[cursorY][cursorX] != 0) return;	//if there is a piece,return
		int mod = cursorY % 2;			//this means the cursor in which line(row or column)
		positionCursor(cursorX,cursorY);		//this means position of the piece
		if(mod == 1) 
			gc.drawImage(columnBackImage, drawX, drawY, Graphics.VCENTER |Graphics.HCENTER);
		else
			gc.drawImage(rowBackImage, drawX, drawY, Graphics.VCENTER |Graphics.HCENTER);		
	}
	//画棋子
 public void drawPieces(Graphics gc) {
	 // Starts at -1 so the first flip makes row 0 use +1. Even rows then draw rowImage and odd
	 // rows draw columnImage.
	 int lineDirection = -1;		//if is column, then change to row
	 for (int y = 0; y < 15; y++) {
		 lineDirection = -lineDirection;
		 for (int x = 0; x < 8; x++) {
			 if (slotGrid[y][x] == 1) {
				 positionPiece(x,y,lineDirection);
				if(lineDirection == -1)
					gc.drawImage(columnImage, drawX, drawY, Graphics.VCENTER |Graphics.HCENTER);
				else
					gc.drawImage(rowImage, drawX, drawY, Graphics.VCENTER |Graphics.HCENTER);		
			 }
		 }
	 }
	 drawCellMarkers(gc);
 }
 
 public void drawHand(Graphics gc){
	 positionHand(cursorX,cursorY);
	 if(fireHeld == 1)
		 gc.drawImage(handDownImage, drawX, drawY, Graphics.VCENTER |Graphics.HCENTER);
	 else
		 gc.drawImage(handImage, drawX, drawY, Graphics.VCENTER |Graphics.HCENTER);
 } 
	//如果方格有棋子（note this is the cell），画相应的标志（player/computer）
 public void drawCellMarkers(Graphics gc) {
	 for (int x = 0; x < BOARD_SIZE; x++) {
		 for (int y = 0; y < BOARD_SIZE; y++) {
			 positionMarker(x,y);
			 if (board[x][y].owner == PLAYER_OWNER)
				 gc.drawImage(playerImage, pieceX, pieceY, Graphics.TOP | Graphics.LEFT);
			 else if (board[x][y].owner == COMPUTER_OWNER)
				 gc.drawImage(computerImage, pieceX, pieceY, Graphics.TOP | Graphics.LEFT);
		 }
	 }
}

 public boolean recordStoreExists(String recordStore) 
 {// 查看是否存在数据库如果存在则返回true，否则返回false
		// The store opened here is recordName, not the parameter. Any exception other than
		// RecordStoreNotFoundException still reports true.
		boolean exists = true;
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(recordName, false);
		} catch (RecordStoreNotFoundException rnfex) {
			exists = false;
			rnfex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rs.closeRecordStore() ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exists;
	}

	// draw the try-again dialog
 private void drawRetryDialog(Graphics g) {
		// Clearing scorePending here also freezes countPieces, so a timed-out game is never
		// written to the high-score store.
		scorePending = false;
		g.drawImage(boardImage, 0, 0, Graphics.LEFT);
		drawPieces(g);
		drawCursor(g);
		drawHand(g);
		g.setColor(0, 0, 0) ;
		g.drawString("" + playerCount, 163, 20 + 5, Graphics.RIGHT);
		g.setColor(0, 0, 0) ;
		g.drawString("" + computerCount, 35, 20 + 5, Graphics.RIGHT);
		drawTimer(g);
		g.setColor(0x660066);
		g.fillRect(34, 84, 116, 59);
		g.setColor(0xffffff);
		g.drawRect(36, 86, 111, 54);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)) ;
		g.drawString("Try Agian?", 91 - 27, 86 + 5, Graphics.TOP | Graphics.LEFT);
		if (retrySelected) {
			g.drawString("NO", 120, 86 + 40, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 0) ;
			g.drawString("YES", 56, 86 + 40, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawString("YES", 56, 86 + 40, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 0) ;
			g.drawString("NO", 120, 86 + 40, Graphics.TOP | Graphics.LEFT);
		}
	}

	// 画暂停窗口
	private void drawPauseDialog(Graphics g) {
		g.drawImage(boardImage, 0, 0, Graphics.LEFT);
		drawPieces(g);
		drawCursor(g);
		drawHand(g);
		g.setColor(0, 0, 0) ;
		g.drawString("" + playerCount, 163, 20 + 5, Graphics.RIGHT);
		g.setColor(0, 0, 0) ;
		g.drawString("" + computerCount, 35, 20 + 5, Graphics.RIGHT);
		drawTimer(g);
		g.setColor(0x660066);
		g.fillRect(60, 63, 66, 35);
		g.setColor(0xffffff);
		g.drawRect(62, 65, 61, 30);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)) ;
		g.setColor(255, 255, 255) ;
		g.drawString("Pause", 75, 75, Graphics.TOP | Graphics.LEFT);
	}

	private void drawQuitDialog(Graphics g) {
		g.drawImage(boardImage, 0, 0, Graphics.LEFT);
		drawPieces(g);
		drawCursor(g);
		drawHand(g);
		g.setColor(0, 0, 0) ;
		g.drawString("" + playerCount, 163, 20 + 5, Graphics.RIGHT);
		g.setColor(0, 0, 0) ;
		g.drawString("" + computerCount, 35, 20 + 5, Graphics.RIGHT);
		drawTimer(g);
		g.setColor(0x660066);
		g.fillRect(34, 84, 116, 59);
		g.setColor(0xffffff);
		g.drawRect(36, 86, 111, 54);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)) ;
		g.drawString("Quit the Game?", 90 - 30, 86 + 5, Graphics.TOP | Graphics.LEFT);
		if (quitSelected) {
			g.drawString("Cancel", 120, 86 + 40, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 0) ;
			g.drawString("Quit", 41, 86 + 40, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawString("Quit", 41, 86 + 40, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 0) ;
			g.drawString("Cancel", 120, 86 + 40, Graphics.TOP | Graphics.LEFT);
		}
	}

	// 画高分排行榜
	private void drawHighScores(Graphics g) {
		// Scores are stored only on the first paint of this screen. Clearing scorePending keeps
		// later repaints from storing them again.
		if(scorePending == true)
		recordScore();
		scorePending = false;
		g.drawImage(boardImage, 0, 0, Graphics.LEFT);
		drawPieces(g);
		drawCursor(g);
		drawHand(g);
		
		g.setColor(0, 0, 0) ;
		g.drawString("" + playerCount, 163, 20 + 5, Graphics.RIGHT);
		g.setColor(0, 0, 0) ;
		g.drawString("" + computerCount, 35, 20 + 5, Graphics.RIGHT);
		drawTimer(g);
		if(newScoreRank < 0 || newScoreRank >= 5){
		g.setColor(0x660066);
		g.fillRect(54, 90, 70, 32);
		g.setColor(0xffffff);
		g.drawRect(56, 93, 64, 26);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)) ;
		g.drawString("End Game", 65, 96 + 3, Graphics.TOP | Graphics.LEFT);}
		// if this score got into the top 5, show the table
		if( newScoreRank >= 0  && newScoreRank < 5){
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)) ;
			g.setColor(0x660066);
			g.fillRect(30, 25, 116, 137);
			g.setColor(0xffffff);
			g.drawRect(33, 28, 110, 132);
			g.setColor(0xffffff);
			g.drawString("Top5", 75, 33, Graphics.TOP | Graphics.LEFT);
			g.drawString("HighScore", 40, 33 + 20, Graphics.TOP | Graphics.LEFT);
			for(int i=0;i<5;i++)
			{
				g.setColor(255, 255, 0);
				if(i==newScoreRank)
					g.setColor(255,0,0);
				g.drawString(String.valueOf(i+1), 50 , 70+i*18 , Graphics.TOP | Graphics.LEFT);
				g.drawString(String.valueOf(topScores[i]), 135 , 70+i*18 , Graphics.RIGHT | Graphics.TOP);
			}

		}

	}
 
 
 
 
/*************************************************************************************/	
/*******************************utility part***************************************/
/*************************************************************************************/	
 
 private void startGame() throws Exception {
		startTime = System.currentTimeMillis();
		totalPausedMs = 0;
		turn = startTurn;			//who moves first
		state = STATE_PLAYING;
		gameOver = false;
		scorePending = true;
		// Both dialogs open with their first choice (YES or Quit) selected.
		retrySelected = true;
		timeLeftMs = TIME_LIMIT_MS;
		quitSelected = true;
		for (int y = 0; y < BOARD_SIZE; y++) {		//initialize
			for (int x = 0; x < BOARD_SIZE; x++) {
				Cell newCell = new Cell();
				newCell.row = x;
				newCell.column = y;
				board[x][y] = newCell;
			}
		}
		for (int y = 0; y < 15; y++) {
			for (int x = 0; x < 8; x++) {
				slotGrid[y][x] = 0;
			}
		}
		// Even rows hold only 7 horizontal lines, so their eighth slot is marked 100.
		// placePieceAt, addCandidate and drawCursor all treat it as unavailable.
		slotGrid[0][7] = 100;
		slotGrid[2][7] = 100;
		slotGrid[4][7] = 100;
		slotGrid[6][7] = 100;
		slotGrid[8][7] = 100;
		slotGrid[10][7] = 100;
		slotGrid[12][7] = 100;
		slotGrid[14][7] = 100;

		if (gameThread == null) {
			gameThread = new Thread(this);
			gameThread.start();
		}

	}
 
 
 protected void keyPressed(int keyCode) {
	 switch (state) {
		case STATE_PLAYING:
			handleGameKey(keyCode);
			break;
		case STATE_OPTIONS:
		// STATE_OPTIONS shares the retry dialog keys. Left and right both just toggle the choice.
		case STATE_RETRY:
			switch (keyCode) {
			case KEY_LEFT_ARROW:
				if (retrySelected) retrySelected = false;
				else retrySelected = true;
				repaint();
				serviceRepaints();
				break;
			case KEY_RIGHT_ARROW:
				if (retrySelected) retrySelected = false;
				else retrySelected = true;
				repaint();
				serviceRepaints();
				break;
			case KEY_SOFTKEY3:
				if (retrySelected) {
					try
					{
						startGame();
					}
					catch(Exception rex)
					{
					}
				}
				else{
					gameThread = null;
					Display.getDisplay(MainMIDlet.instance).setCurrent(MenuCanvas.current );
				}
				repaint();
				serviceRepaints();
				break;
			}
			break;
		case STATE_HIGHSCORES:
			switch (keyCode) {
			case KEY_SOFTKEY3:
					// Select on the high-score screen leads to the retry dialog.
					state = STATE_RETRY;
					break;
				}
			break;
		case STATE_QUIT_CONFIRM:
			switch(keyCode){
			case KEY_LEFT_ARROW:
				if (quitSelected) quitSelected = false;
				else quitSelected = true;
				break;
			case KEY_RIGHT_ARROW:
				if (quitSelected) quitSelected = false;
				else quitSelected = true;
				break;
			case KEY_SOFTKEY3:
				if (quitSelected) {
					state = STATE_EXIT;
					gameThread = null;
					Display.getDisplay(MainMIDlet.instance).setCurrent( MenuCanvas.current) ;
				}
				else {
					// Time spent in the quit dialog is added to totalPausedMs, so cancelling does
					// not cost the player clock time.
					pauseLength = System.currentTimeMillis() - pauseStart;
					totalPausedMs += pauseLength;
					state = STATE_PLAYING;
					
				}
				break;
			}
			repaint();
			serviceRepaints();
			break;
		case STATE_PAUSED:
			// Every key resumes play, and the pause is measured whichever key ends it.
			pauseLength = System.currentTimeMillis() - pauseStart;
			totalPausedMs += pauseLength;
			state = STATE_PLAYING;
			repaint();
			serviceRepaints();
			break;
		
		}
	}
	
 protected void keyReleased(int keyCode) {
		switch (getGameAction(keyCode)) {
		case FIRE:
			fireHeld = 0;
			repaint();
			serviceRepaints();
			break;
		}
	}

 private void handleGameKey(int keyCode) {

		switch (keyCode) {
		// Soft keys are handled before the turn check, so pause and quit also work during the
		// computer's turn.
		case KEY_SOFTKEY2:
			state = STATE_QUIT_CONFIRM;
			quitSelected = true;
			pauseStart = System.currentTimeMillis();
			repaint();
			serviceRepaints();
			break;
		case KEY_SOFTKEY1:
			state = STATE_PAUSED;
			pauseStart = System.currentTimeMillis();
			repaint();
			serviceRepaints();
			break;
		}
/*如果电脑回合则不可控制棋子*/	
		if(turn != TURN_PLAYER)
			return;
		switch (getGameAction(keyCode)) {
		case UP:
			if (cursorY>=1){
				cursorY--;		//move up a line
				// direction tracks row parity: 1 for even (horizontal) rows and -1 for odd
				// (vertical) rows. positionHand and positionCursor reset it from cursorY on each
				// paint.
				direction = -direction;		//row and column lines alternate
			}
			// Even rows have no column 7, so the cursor is pulled back to 6 when it lands on one.
			if (direction == 1) {
				if (cursorX == 7)
					cursorX = LAST_COLUMN;
			}
			System.out.println("stepx=="+cursorX+" stepy=="+cursorY+" roworcolumn=="+direction);
			repaint();
			serviceRepaints();
			break;
		case DOWN:
			if(cursorY<=13)
			{
				cursorY++;
				direction = -direction;
			}
			if (direction == 1) {
				if (cursorX == 7)
					cursorX = LAST_COLUMN;
			}
			System.out.println("stepx=="+cursorX+" stepy=="+cursorY+" roworcolumn=="+direction);
			repaint();
			serviceRepaints();
			break;
		case LEFT:
			if(cursorX>=1)
				cursorX--;
			System.out.println("stepx=="+cursorX+" stepy=="+cursorY+" roworcolumn=="+direction);
			repaint();
			serviceRepaints();
			break;
		case RIGHT:
			// The cursor stops at column 6 on even rows and at column 7 on odd rows.
			if(direction==1 )
			{
				if(cursorX<=5)
					cursorX++;
			}
			else if(direction==-1)
			{
				if(cursorX<=6)
					cursorX++;
			}
			System.out.println("stepx=="+cursorX+" stepy=="+cursorY+" roworcolumn=="+direction);
			repaint();
			serviceRepaints();
			break;
		
		
		case FIRE:
			placePiece(this.turn);		//放置位于光标处的棋子
			System.out.println("whoisturn=="+turn);
			break;
		
		}
	}
 
 
 
 private boolean loadImages() {
		try {
			boardImage = Image.createImage("/board.png");
			this.playerImage = Image.createImage("/player.png");
			this.computerImage = Image.createImage("/computer.png");
			this.rowImage = Image.createImage("/row.png");
			this.rowBackImage = Image.createImage("/rowback.png");
			this.columnImage = Image.createImage("/column.png");
			this.columnBackImage = Image.createImage("/columnback.png");
			this.handImage = Image.createImage("/hand.png") ;
			this.handDownImage = Image.createImage("/handdown.png") ;
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
 
 protected void paint(Graphics g) {
		switch (state) {
		case STATE_PLAYING:
			drawGame(g);
			break;
		case STATE_RETRY:
			drawRetryDialog(g);
			break;
		case STATE_PAUSED:
			drawPauseDialog(g);
			break;
		case STATE_QUIT_CONFIRM:
			drawQuitDialog(g);
			break;
		case STATE_HIGHSCORES:
			drawHighScores(g);
			break;
		
		}
	}
 
 /**
  * Returns a value from 0 to range-1, and range must be positive. For example, nextInt()=-7 with
  * range=3 gives -7%3=-1, which becomes 1.
  */
 public int randomIndex(int range){//random index below range
	 System.out.println("enter randomvalue");
		int num = random.nextInt();
		num = num % range;
		if(num < 0)
			num = -num;
		return num;
	}
 
 
 /**
  * The thread runs until gameThread no longer points at it, which leaving for the menu does by
  * setting it to null. startGame only creates one while gameThread is null, so a retry reuses the
  * running thread. The outer loop repaints continuously,
  * and that repainting is what keeps the clock moving.
  */
 public void run() {
		Thread currentThread = Thread.currentThread();
		try {
			while (currentThread == gameThread) {
				// The computer keeps moving while turn is COMPUTER_OWNER and the game is being played,
				// which includes extra moves after completing a cell but not pauses or the quit
				// dialog. The 500 ms sleep spaces those moves on screen.
				while ((turn == COMPUTER_OWNER) && (gameOver == false) && (state == STATE_PLAYING)) {
					try {
						computerPlay();
						repaint();
						serviceRepaints();
						Thread.sleep(500);
					} catch (Exception rex) {}

					countPieces();
				}
				countPieces();

				repaint();
				serviceRepaints();
			}
		} catch (Exception ex) {}
	}
 
 
 private void drawGame(Graphics g) {
		// The clock only advances while the playing screen is painted. Dialogs show the last
		// value. For example, 70 s elapsed with 10 s paused gives 300000-60000 = 240000 ms, shown
		// as 4:00.
		timeLeftMs = TIME_LIMIT_MS - (System.currentTimeMillis() - startTime - totalPausedMs);
		g.drawImage(boardImage, 0, 0, Graphics.LEFT);
		drawPieces(g);
		drawCursor(g);
		drawHand(g);
		g.setColor(0, 0, 0) ;
		g.drawString("" + playerCount, 163, 20 + 5, Graphics.RIGHT);
		g.setColor(0, 0, 0) ;
		g.drawString("" + computerCount, 35, 20 + 5, Graphics.RIGHT);
		drawTimer(g);
	}

	private void drawTimer(Graphics g) {
		long timeLeft = timeLeftMs;
		int sec = (int) ((timeLeft / 1000) % 60);
		int min = (int) ((timeLeft / 1000) / 60);
		g.setColor(0, 0, 0) ;
		// Single-digit seconds get a leading zero, so 65000 ms is shown as 1:05.
		if(sec > 9)
			g.drawString("" + min+":"+sec, 115, 20 + 5, Graphics.RIGHT);
		else
			g.drawString("" + min+":"+ 0+ sec, 115, 20 + 5, Graphics.RIGHT);
	}
 
 /**
  * Cells are 22 px wide and slot rows are 11 px apart, so two slot rows span one cell. Horizontal
  * lines are shifted 13 px right, vertical ones 2 px.
  */
 public void positionPiece(int i, int j ,int lineDirection) {
		drawX = i * 22;
		drawY = j * 11;
		if (lineDirection == PLAYER_OWNER) {
			drawX = boardOffsetX + drawX + 13;
			drawY = boardOffsetY + drawY + 1;

		} else if (lineDirection == COMPUTER_OWNER) {
			drawX = boardOffsetX + drawX + 2;
			drawY = boardOffsetY + drawY + 1;
		}
	}
 //position the hand (since it has different size with the piece)
 public void positionHand(int i, int j) {
		drawX = i * 22;
		drawY = j * 11;
		int mod = j%2;
		if (mod == 0) {
			direction=1;
			drawX = boardOffsetX + drawX + 13;
			drawY = boardOffsetY + drawY + 4 + 2;

		} else if (mod == 1) {
			direction=-1;
			drawX = boardOffsetX + drawX + 2;
			drawY = boardOffsetY + drawY + 2;
		}
	}
	public void positionCursor(int i, int j) {//同棋子位置一样
		drawX = i * 22;
		drawY = j * 11;
		int mod = j%2;
		if (mod == 0) {
			direction=1;
			drawX = boardOffsetX + drawX + 13;
			drawY = boardOffsetY + drawY + 1;

		} else if (mod == 1) {
			direction=-1;
			drawX = boardOffsetX + drawX + 2;
			drawY =  boardOffsetY + drawY ;
		}
	}
	/*this is the position for the image of the player*/
 public void positionMarker(int i, int j) {
		// Markers step by a full 22 px per cell in both directions, unlike line slots, which step
		// 11 px vertically.
		pieceX = i * 22 + 4 + boardOffsetX;
		pieceY = j * 22 + 4 + boardOffsetY - 1;
	}


	/**
	 * Claims the line at slotGrid row y, column x for ownerClick. Occupied (1) or blocked (100)
	 * slots return without changing the turn, so a stale or repeated pick leaves the same side to
	 * move. The turn passes to -ownerClick only when no cell reached 4 pieces; completing a cell
	 * keeps the turn.
	 */
	public void placePieceAt(int x, int y, int ownerClick) {
		
		if(slotGrid[y][x] == 1 ||slotGrid[y][x] == 100)
			return;
		slotGrid[y][x] = 1; 
		int Y = y;		//record the position of the piece added
		cursorX = x;
		cursorY = y;
		// Odd rows are vertical lines touching cells [x-1][y/2] and [x][y/2]; even rows are
		// horizontal lines touching cells [x][y/2-1] and [x][y/2]. For example, y=5, x=3 touches
		// cells [2][2] and [3][2], and y=14 touches only [x][6].
		int mod = y % 2;	//mod==1 means column;mod==0 means row
		y = y / 2;
		if (mod == 1) 
		{
			if(x==0)
			{
				board[x][y].pieceCount++;		//count the side cell on
				if(board[x][y].pieceCount==4)
					board[x][y].owner = ownerClick;
				if(board[x][y].pieceCount<4)
					turn = -ownerClick;//change the turn
			}
			else if(x==7)
			{
				board[x-1][y].pieceCount++;		//count the side cell on
				if(board[x-1][y].pieceCount==4)
					board[x-1][y].owner = ownerClick;
				if(board[x-1][y].pieceCount<4)
					turn = -ownerClick;//change the turn
			}
			else
			{
				board[x][y].pieceCount++;		//count the piece in the cell
				if(board[x][y].pieceCount == 4)
				{
					board[x][y].owner = ownerClick;
				}
				board[x-1][y].pieceCount++;		//count the piece in the cell
				if(board[x-1][y].pieceCount == 4)
				{
					board[x-1][y].owner = ownerClick;
				}
				if(board[x][y].pieceCount<4&&board[x-1][y].pieceCount<4)
					turn = -ownerClick;//change the turn
			}
			
		} 
		else if (mod == 0) 
		{
			if(Y==0)
			{
				board[x][y].pieceCount++;		//count the piece in the cell
				if(board[x][y].pieceCount == 4)
				{
					board[x][y].owner = ownerClick;
				}
				if(board[x][y].pieceCount<4)
					turn = -ownerClick;//change the turn
			}
			else if(Y==14)
			{
				board[x][y-1].pieceCount++;		//count the piece in the cell
				if(board[x][y-1].pieceCount == 4)
				{
					board[x][y-1].owner = ownerClick;
				}
				if(board[x][y-1].pieceCount<4)
					turn = -ownerClick;//change the turn
			}
			else
			{
				board[x][y].pieceCount++;		//count the piece in the cell
				if(board[x][y].pieceCount == 4)
				{
					board[x][y].owner = ownerClick;
				}
				board[x][y-1].pieceCount++;		//count the piece in the cell
				if(board[x][y-1].pieceCount == 4)
				{
					board[x][y-1].owner = ownerClick;
				}
				if(board[x][y].pieceCount<4&&board[x][y-1].pieceCount<4)
					turn = -ownerClick;//change the turn
			}
		}
	}
	
	
	/**
	 * Sorts one free line into exactly one list by the piece counts of the cells it touches. Any
	 * touched cell at 3 makes it winning. Otherwise any cell at 2 makes it contested, and all
	 * cells at 1 or less make it safe. Cells at 4 never show up here, because all four of their
	 * lines are already taken.
	 */
	public void addCandidate(int x, int y) 
	{
		if (slotGrid[y][x] != 0) {
			return;
		}
		int mod = y % 2;
		y /= 2;
		Slot newCandidate = new Slot();
		newCandidate.column = x;
		// The row is rebuilt as 2*(y/2)+mod, which equals the original slot row. For example, slot
		// row 9 gives y=4, mod=1 and row 9.
		newCandidate.row = 2 * y + mod;
		if (mod == 1) {//note is column
			if (x == 0) {
				if (board[x][y].pieceCount<= 1)
					safeMoves.addElement(newCandidate);//single so safe
				if (board[x][y].pieceCount == 2)
					contestedMoves.addElement(newCandidate);//this means they will compete the cell
				if (board[x][y].pieceCount == 3)
					winningMoves.addElement(newCandidate);//this will be the winning move
			} else if (x == 7) {
				if (board[x-1][y].pieceCount <= 1) {
					safeMoves.addElement(newCandidate);//single so safe
				}
				if (board[x-1][y].pieceCount == 2) {
					contestedMoves.addElement(newCandidate);//this means they will compete the cell
				}
				if (board[x-1][y].pieceCount == 3)
					winningMoves.addElement(newCandidate);//this will be the winning move
			}
			else
			{
				if (board[x][y].pieceCount <= 1&&board[x-1][y].pieceCount <= 1) {
					safeMoves.addElement(newCandidate);//single so safe
				}
				if (board[x][y].pieceCount <3&&board[x-1][y].pieceCount <3) {//none of them will be 3
					if(board[x][y].pieceCount ==2|| board[x-1][y].pieceCount == 2)
						contestedMoves.addElement(newCandidate);//this means they will compete the cell
				}
				if (board[x][y].pieceCount == 3||board[x-1][y].pieceCount == 3)
					winningMoves.addElement(newCandidate);//this will be the winning move
			}
		} 
		else if (mod==0) { //mod must ==0
			if(y==0)
			{
				if (board[x][y].pieceCount <= 1)
					safeMoves.addElement(newCandidate);//single so safe
				if (board[x][y].pieceCount == 2)
					contestedMoves.addElement(newCandidate);//this means they will compete the cell
				if (board[x][y].pieceCount == 3)
					winningMoves.addElement(newCandidate);//this will be the winning move
			}
			else if(y==7)	//the last row line (line 14)
			{
				if (board[x][y-1].pieceCount <= 1) {
					safeMoves.addElement(newCandidate);//single so safe
				}
				if (board[x][y-1].pieceCount == 2) {
					contestedMoves.addElement(newCandidate);//this means they will compete the cell
				}
				if (board[x][y-1].pieceCount == 3)
					winningMoves.addElement(newCandidate);//this will be the winning move
			}
			else
			{
				if (board[x][y].pieceCount <= 1&&board[x][y-1].pieceCount <= 1) {
					safeMoves.addElement(newCandidate);//single so safe
				}
				if (board[x][y].pieceCount <3&&board[x][y-1].pieceCount <3) {//none of them will be 3
					if(board[x][y].pieceCount ==2|| board[x][y-1].pieceCount == 2)
						contestedMoves.addElement(newCandidate);//this means they will compete the cell
				}
				if (board[x][y].pieceCount == 3||board[x][y-1].pieceCount == 3)
					winningMoves.addElement(newCandidate);//this will be the winning move
			}
		}
	}
	
}
