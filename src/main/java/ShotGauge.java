/*
 * Runs one piece through a timed cycle chosen by phase, drawn each frame by paintGauge while
 * active, sharing slot and score state through GameCanvas static fields. Within this class phase
 * moves only from 2 to 4 and from 3 to 0. Phase 3 holds GameCanvas.levelDone while the piece
 * drops, then credits extraScore and remainingMonsters. Phases 3 and 4 free the slot when they
 * end. targetIndex and lastTick must be set before phase 2 begins.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A per-piece gauge by phase. 1 draws the first timer bar, 2 drains the second timer in real time
 * at the target slot, 3 plays the landing and resets, and 4 plays the jump and frees the slot.
 */
public class ShotGauge  extends MovingSprite{ 
/**
 * Index into every per-kind GameConfig table and into the sprite array.
 */
public int kind; 
public int phase; 
public long timeLimit=0L; 
public long remaining=0L; 
/**
 * Slot the piece sits in, -1 when none; each slot has two entries in slotPositions, picked as 2 *
 * slot + GameCanvas.slotModes[slot].
 */
public int targetIndex=-1; 
/**
 * Clock time of the last phase 2 frame; left at 0, the first phase 2 frame would subtract the
 * whole clock value and jump to phase 4.
 */
public long lastTick=0L; 
public boolean active=false; 
/**
 * One-shot guard so the setup of phases 3 and 4 runs only on their first frame.
 */
private boolean started=false; 
private int targetX; 
private int targetY; 
private int stepX=0; 
private int stepY=0; 
private int[][] jumpKeyframes=new int[][]{ {0, 0, 2}, {60, 0, 2}, {0, 0, 2}, {60, 0, 2}, {0, 0, 2}, {60, 0, 2}, {0, 0, 2}, {60, 0, 2}, {0, 0, 2}, {60, 0, 2} }; 
private int[][] landingKeyframes=new int[][]{{0, 0, 1}}; 
public ShotGauge(int kind) { 
this.kind = kind; 
this.phase = 0; 
// Wash and dry durations are in seconds, so they are multiplied to milliseconds.
this.timeLimit = GameConfig.washDurations[kind] * 1000L; 
this.remaining = GameConfig.dryDurations[kind] * 1000L; 
this.start(); 
}
public void startGauge(int x, int y) { 
active = true; 
this.setPosition(x, y); 
} 

public void setTarget(int x, int y, int stepX, int stepY) { 
targetX = x; 
targetY = y; 
this.stepX = stepX; 
this.stepY = stepY; 
} 
public void stopGauge() {
active = false; 
} 
public void paintGauge(Graphics g, Image[] sprites, Image statusImage) { 
if(active) {
int result=0;
switch(phase) { 
case 1: 

g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(0, 0, 255); 
g.fillRect(39, 157, 3, 20); 

g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(255, 0, 0); 
// Height is timeLimit in whole seconds scaled to 20 pixels of the wash duration: wash 5 s and
// timeLimit 2500 ms give 2 * 20 / 5 = 8 pixels, and a full timeLimit gives 20.
g.fillRect(39, 157, 3, (int)(timeLimit / 1000L * 20L / GameConfig.washDurations[kind])); 

 
break; 
case 2: 
// Drains by real elapsed time rather than by frames; reaching zero switches to phase 4, but this
// frame still draws phase 2.
remaining -= System.currentTimeMillis() - lastTick; 
lastTick = System.currentTimeMillis(); 
if(remaining <= 0L) { 
phase = 4; 
} 

posX = GameConfig.slotPositions[2 * targetIndex + GameCanvas.slotModes[targetIndex]][0] + GameConfig.frameOffsets[kind][0]; 
posY = GameConfig.slotPositions[2 * targetIndex + GameCanvas.slotModes[targetIndex]][1] + GameConfig.frameOffsets[kind][1]; 

 
ImageRenderer.drawImageRegion(g, sprites[kind], posX, posY, 0, 0, GameConfig.frameSizes[kind][0], GameConfig.frameSizes[kind][1]); 


ImageRenderer.drawImageRegion(g, statusImage, GameConfig.slotPositions[2 * targetIndex + GameCanvas.slotModes[targetIndex]][0], GameConfig.slotPositions[2 * targetIndex + GameCanvas.slotModes[targetIndex]][1], 0, 0, 3, 6); 
ImageRenderer.drawImageRegion(g, statusImage, GameConfig.slotPositions[2 * targetIndex + GameCanvas.slotModes[targetIndex]][0] + 10, GameConfig.slotPositions[2 * targetIndex + GameCanvas.slotModes[targetIndex]][1], 0, 0, 3, 6); 

// Mode 0 puts the bar 2 pixels right of the sprite, mode 1 puts it 5 pixels left of the sprite's
// offset position.
if(GameCanvas.slotModes[targetIndex] == 0) {
 
g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(0, 0, 255); 

g.fillRect(GameConfig.slotPositions[2 * targetIndex][0] + GameConfig.frameOffsets[kind][0] + GameConfig.frameSizes[kind][0] + 2, GameConfig.slotPositions[2 * targetIndex][1] + GameConfig.frameOffsets[kind][1] + 5, 3, 20); 

g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(255, 0, 0); 

// Red height is remaining whole seconds times 20 over the dry duration: 4500 ms of a 10 s dry
// gives 4 * 20 / 10 = 8 pixels.
g.fillRect(GameConfig.slotPositions[2 * targetIndex][0] + GameConfig.frameOffsets[kind][0] + GameConfig.frameSizes[kind][0] + 2, GameConfig.slotPositions[2 * targetIndex][1] + GameConfig.frameOffsets[kind][1] + 5, 3, (int)(remaining / 1000L * 20L / GameConfig.dryDurations[kind])); 

} else { 
 
g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(0, 0, 255); 

g.fillRect(GameConfig.slotPositions[2 * targetIndex + 1][0] + GameConfig.frameOffsets[kind][0] - 5, GameConfig.slotPositions[2 * targetIndex + 1][1] + GameConfig.frameOffsets[kind][1] + 5, 3, 20); 

g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(255, 0, 0); 

g.fillRect(GameConfig.slotPositions[2 * targetIndex + 1][0] + GameConfig.frameOffsets[kind][0] - 5, GameConfig.slotPositions[2 * targetIndex + 1][1] + GameConfig.frameOffsets[kind][1] + 5, 3, (int)(remaining / 1000L * 20L / GameConfig.dryDurations[kind])); 

} 

break; 
case 3: 
if(!started) { 
started = true; 
GameCanvas.levelDone = true; 
this.setTarget(posX, 160, 0, 7); 
landingKeyframes[0][0] = GameConfig.frameSizes[kind][0]; 

} 

result = this.moveAndDraw(g, sprites[kind], landingKeyframes, GameConfig.frameSizes[kind][0], GameConfig.frameSizes[kind][1], targetX, targetY, stepX, stepY); 
// moveAndDraw returning 2 or more ends the landing; phase 0 has no case, so the gauge stays active
// but draws nothing.
if(result >= 2) { 
phase = 0; 
++GameCanvas.extraScore; 
started = false; 
GameCanvas.levelDone = false; 
GameCanvas.slotOccupied[targetIndex] = false; 
++GameCanvas.remainingMonsters; 
timeLimit = GameConfig.washDurations[kind] * 1000L; 
remaining = GameConfig.dryDurations[kind] * 1000L; 

} 
break; 
case 4: 
if(!started) { 
started = true; 
GameCanvas.pendingDrops[targetIndex] = GameCanvas.slotModes[targetIndex]; 

} 
if(GameCanvas.slotModes[targetIndex] == 0) { 
result = this.playFrames(g, sprites[kind], GameConfig.slotPositions[2 * targetIndex][0] + GameConfig.frameOffsets[kind][0], GameConfig.slotPositions[2 * targetIndex][1] + GameConfig.frameOffsets[kind][1], jumpKeyframes, GameConfig.frameSizes[kind][0], GameConfig.frameSizes[kind][1]); 
// playFrames returning 1 ends the jump: drawing stops, the slot is freed and targetIndex is
// cleared, which the check below relies on to skip the slot overlay.
if(result == 1) { 
stopGauge(); 
started = false; 
GameCanvas.slotOccupied[targetIndex] = false; 
targetIndex = -1; 
} 
if(targetIndex != -1) { 

ImageRenderer.drawImageRegion(g, statusImage, GameConfig.slotPositions[2 * targetIndex][0], GameConfig.slotPositions[2 * targetIndex][1], 0, 0, 3, 6); 
ImageRenderer.drawImageRegion(g, statusImage, GameConfig.slotPositions[2 * targetIndex][0] + 10, GameConfig.slotPositions[2 * targetIndex][1], 0, 0, 3, 6); 

 
g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(0, 0, 255); 

g.fillRect(GameConfig.slotPositions[2 * targetIndex][0] + GameConfig.frameOffsets[kind][0] + GameConfig.frameSizes[kind][0] + 2, GameConfig.slotPositions[2 * targetIndex][1] + GameConfig.frameOffsets[kind][1] + 5, 3, 20); 

g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(255, 0, 0); 
// When reached from phase 2, remaining is at or below zero, and MIDP fillRect draws nothing for a
// non-positive height, so only the blue background shows.
g.fillRect(GameConfig.slotPositions[2 * targetIndex][0] + GameConfig.frameOffsets[kind][0] + GameConfig.frameSizes[kind][0] + 2, GameConfig.slotPositions[2 * targetIndex][1] + GameConfig.frameOffsets[kind][1] + 5, 3, (int)(remaining / 1000L * 20L / GameConfig.dryDurations[kind])); 

} 
} else { 

result = this.playFrames(g, sprites[kind], GameConfig.slotPositions[2 * targetIndex + 1][0] + GameConfig.frameOffsets[kind][0], GameConfig.slotPositions[2 * targetIndex + 1][1] + GameConfig.frameOffsets[kind][1], jumpKeyframes, GameConfig.frameSizes[kind][0], GameConfig.frameSizes[kind][1]); 
if(result == 1) { 
stopGauge(); 
started = false; 
GameCanvas.slotOccupied[targetIndex] = false; 
targetIndex = -1; 
} 
if(targetIndex != -1) { 

ImageRenderer.drawImageRegion(g, statusImage, GameConfig.slotPositions[2 * targetIndex + 1][0], GameConfig.slotPositions[2 * targetIndex + 1][1], 0, 0, 3, 6); 
ImageRenderer.drawImageRegion(g, statusImage, GameConfig.slotPositions[2 * targetIndex + 1][0] + 10, GameConfig.slotPositions[2 * targetIndex + 1][1], 0, 0, 3, 6); 

 
g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(0, 0, 255);
g.fillRect(GameConfig.slotPositions[2 * targetIndex + 1][0] + GameConfig.frameOffsets[kind][0] - 5, GameConfig.slotPositions[2 * targetIndex + 1][1] + GameConfig.frameOffsets[kind][1] + 5, 3, 20); 

g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight); 
g.setColor(255, 0, 0); 
g.fillRect(GameConfig.slotPositions[2 * targetIndex + 1][0] + GameConfig.frameOffsets[kind][0] - 5, GameConfig.slotPositions[2 * targetIndex + 1][1] + GameConfig.frameOffsets[kind][1] + 5, 3, (int)(remaining / 1000L * 20L / GameConfig.dryDurations[kind])); 

} 
 
} 
} 

} 
} 
}
