/*
 * Keeps a five-entry high-score table, with four detail cells per entry, in static arrays shared
 * by every instance, and persists it as record 1 of a record store. The constructor loads the
 * table. addScore inserts a score and remembers its rank, then onComplete fills that rank's detail
 * cells from CursorGrid.stack, and saveToStore writes the table back. paintResult draws the entry
 * screen with a cursor grid, and paintTable draws the table with the new rank highlighted.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class HighScores  extends CursorGrid{ 
private int topScore=0; 
/**
 * Rank of the latest insertion, -1 until addScore succeeds; onComplete indexes with it, so it must
 * follow a successful addScore.
 */
private static int lastRank=-1; 
private int lastCursor=-1; 
private static int[] scores=new int[5]; 
/**
 * Four detail values per rank; -1 in the first cell marks a row never filled, which paintTable
 * draws as placeholder cells.
 */
private static int[][] scoreDetails=new int[5][4]; 
private boolean saved=false;
public HighScores() { 
this.load(); 
} 
public boolean addScore(NumberCounter counter) { 
int rank;
// Stops at the first rank whose score the value beats strictly, so a tie lands below the existing
// entry; scores 50,40,30,20,10 and value 35 stop at rank 2.
for(rank = 0; rank < 5 && counter.getValue() <= scores[rank]; ++rank) { 
} 
if(rank < 5) { 
// Shifts lower ranks down one and drops the fifth: for rank 2, row 3 moves to 4, then row 2 to 3.
// The detail row at the inserted rank keeps its old values until onComplete overwrites it.
for(int i = 4; i > rank; --i) { 
scores[i] = scores[i - 1]; 
 
for(int col = 0; col < 4; ++col) { 
scoreDetails[i][col] = scoreDetails[i - 1][col]; 
} 
} 
lastRank=rank; 
scores[lastRank] = counter.getValue(); 
if(lastRank == 0) { 
topScore = scores[0]; 
} 
return true; 
} else { 
return false; 
} 
} 
public void onComplete() { 
for(int col = 0; col < 4; ++col) { 
scoreDetails[lastRank][col] = CursorGrid.stack[col]; 
} 
} 

public void paintTable(Graphics g, Image image, Image statusImage) { 
g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(0, 0, 0); 
g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 

ImageRenderer.drawImageRegion(g, statusImage, 78, 34, 0, 0, 30, 13); 
ImageRenderer.drawImageRegion(g, statusImage, 34, 54, 0, 28, 110, 12); 
ImageRenderer.drawImageRegion(g, statusImage, 43, 72, 122, 0, 8, 62);

for(int row = 0; row < 5; ++row) { 
int rowY = 74 + row * 12; 
if(row == lastRank) {
g.setClip(0, rowY - 1, 208, 12); 
g.setColor(0xcc0000); 
g.fillRect(0, rowY - 1, 208, 12); 

 
GraphicsUtil.drawNumber(g, image, 43, rowY, 0, 39, row + 1, 7, 10); 
} 

GraphicsUtil.drawNumber(g, image, 114, rowY, 0, 39, scores[row], 7, 10); 
if(scoreDetails[row][0] == -1) { 
for(int col=0;col<4;col++)
ImageRenderer.drawImageRegion(g, image, 69 + col * 10, rowY, 63, 30, 9, 9); 
} else {
GraphicsUtil.drawImageCells(g, image, 57, rowY, 0, 0, scoreDetails[row]); 
} 

} 
} 

public void paintResult(Graphics g, Image image, Image statusImage, NumberCounter counter) { 
g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(0, 0, 0); 
g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
counter.setSourceRect(0, 39, 7, 10); 
counter.setPosition(76, 34); 
int savedValue = counter.value; 
counter.value = 0; 
counter.drawDigits(g, image);

counter.value = savedValue; 
ImageRenderer.drawImageRegion(g, statusImage, 43, 49, 31, 0, 90, 28); 
GraphicsUtil.drawImageCells(g, image, 59, 82, 0, 0, CursorGrid.stack); 
 

g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
// The grid has seven 9 by 10 cells per row from (56, 93): position 9 gives column 2, row 1, a box
// at (74, 103); the old box is blacked out only when the position moved.
if(this.lastCursor >= 0 && this.lastCursor != position) { 
g.setColor(0, 0, 0); 
g.drawRect(56 + this.lastCursor % 7 * 9, 93 + 10 * (this.lastCursor / 7), 9, 10); 
} 

g.setColor(255, 0, 0); 
g.drawRect(56 + position % 7 * 9, 93 + 10 * (position / 7), 9, 10); 
this.lastCursor = position; 
ImageRenderer.drawImageRegion(g, image, 57, 94, 0, 0, 62, 39); 
} 

public void saveToStore() {
ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
try {
	// Per rank, four detail ints then the score: 25 ints, 100 bytes, in the order load reads them.
	for(int i=0;i<5;i++) {
		for(int col=0;col<4;col++)
			dataOutputStream.writeInt(scoreDetails[i][col]);
		dataOutputStream.writeInt(scores[i]);
	}
} catch(Exception e) { 
				System.out.println("save record error:  " + e.getMessage()); 
			} 

			try { 
				RecordStore store = RecordStore.openRecordStore(GameConfig.highScoresStoreName, true); 
				try { 
				// An empty store gets the record added, otherwise record 1 is overwritten; errors
				// are printed, not thrown.
				if(store.getNumRecords() < 1) { 
					store.addRecord(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size()); 
				} else { 
					store.setRecord(1, byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size()); 
				} 
				} finally { 
				store.closeRecordStore(); 
				} 
			} catch(Exception e) { 
				System.out.println("write record file error:   " + e.getMessage()); 
			} 
		} 

		private void load() { 
			for(int i = 0; i < scoreDetails.length; ++i) { 
				for(int col = 0; col < scoreDetails[0].length; ++col) { 
					scoreDetails[i][col] = -1; 
				} 
			} 

			byte[] b = null; 

			int size = -1; 

			try { 
				RecordStore store = RecordStore.openRecordStore(GameConfig.highScoresStoreName, true); 
				if(store.getNumRecords() > 0) { 
					size = store.getRecordSize(1); 
					b = new byte[size]; 
					store.getRecord(1, b, 0); 
				} 

				store.closeRecordStore(); 
			} catch(Exception e) { 
				System.out.println("read record file error:  " + e.getMessage()); 
			} 
			if(size > 0){
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b);
			DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
			// Each rank is decoded in its own try, so a short record fills the ranks it covers and
			// prints one error for each rank it cannot read.
			for(int i=0;i<5;i++) {
				try {
					for(int col=0;col<4;col++)  
						scoreDetails[i][col]=dataInputStream.readInt(); 
					scores[i]=dataInputStream.readInt();
				} catch(Exception e) { 
					System.out.println("load record error:   " + e.getMessage()); 
				} 
			}
			}
			topScore=scores[0];

		} 
	}
