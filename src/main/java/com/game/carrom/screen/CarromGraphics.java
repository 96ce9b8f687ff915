/*
 * Composes every screen component onto one off-screen bitmap and copies that bitmap to the surface
 * after each change. Components draw onto the shared canvas in a fixed order, so later ones cover
 * earlier ones. The partial paint methods redraw only their own part over the last frame without
 * clearing it. Status messages are drawn onto the same bitmap and are either held for two seconds
 * and then covered by a board repaint, or left until the next repaint. setSurfaceHolder must be
 * called before any paint method, because each one ends by posting to that holder.
 */
package com.game.carrom.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.game.carrom.domain.Hitter;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.domain.StatusBoard;
import com.game.carrom.main.R;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;

public class CarromGraphics extends CarromBase {

	public static final CarromGraphics instance = new CarromGraphics();

	private SurfaceHolder surfaceHolder;
	
	/**
	 * Field initializers run once, when the singleton is built, so the screen size read here is
	 * fixed from then on; updateTheme replaces only backgroundImage.
	 */
	final Bitmap myBitmap = imageCache.getCachedImage(R.drawable.background, dimension.getValue(ComponentType.W_SCREEN), dimension.getValue(ComponentType.H_SCREEN));

	// Canvas connected to Bitmap
	private final Canvas mycanvas = new Canvas(myBitmap);
	
	Bitmap backgroundImage = imageCache.getNewImage(GlobalConfig.instance.getTheme().backgroundId, dimension.getValue(ComponentType.W_SCREEN), dimension.getValue(ComponentType.H_SCREEN));
	
	private CarromGraphics() {
		
	}

	public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;		
	}

    // -----------------------------------------------------------------------
    /** Paints the background and every screen component, then posts the result */
    public void paintAll() {
	                            
        // Drawing the full background first wipes whatever the previous frame left on the shared
        // bitmap.
        mycanvas.drawBitmap(backgroundImage, 0, 0, null);
        
        ThemesButton.instance.draw(mycanvas);
        RestartButton.instance.draw(mycanvas);
        PowderBottle.instance.draw(mycanvas);
		PlayBoard.instance.drawBoardAndCoins(mycanvas);
		PlayBoard.instance.drawBoardBorder(mycanvas);
		ScoreBoards.instance.draw(mycanvas);
		StatusBoard.instance.draw(mycanvas);
		PlayerPool.instance.draw(mycanvas);
		if(GlobalConfig.instance.isShowHitter())
			Hitter.instance.draw(mycanvas);

		update();
    }
    
	public void updateTheme() {
		backgroundImage = imageCache.getNewImage(GlobalConfig.instance.getTheme().backgroundId, dimension.getValue(ComponentType.W_SCREEN), dimension.getValue(ComponentType.H_SCREEN));        
	}

	public void paintRestartButton() {
        RestartButton.instance.draw(mycanvas);
        update();
	}	

	public void paintPowderButton() {
        PowderBottle.instance.draw(mycanvas);
        update();
	}	

	public void paintThemesButton() {
        ThemesButton.instance.draw(mycanvas);
        update();
	}	

	public void paintPlayboard() {
		PlayBoard.instance.drawBoardAndCoins(mycanvas);
		PlayBoard.instance.drawBoardBorder(mycanvas);
		PlayerPool.instance.draw(mycanvas);
		if(GlobalConfig.instance.isShowHitter())
			Hitter.instance.draw(mycanvas);

		update();
	}	

	public void paintScoreBoards() {
		ScoreBoards.instance.draw(mycanvas);

		update();
	}	

	public void paintStatusBoard() {
		StatusBoard.instance.draw(mycanvas);

		update();
	}		

	/**
	 * Blocks the calling thread for two seconds with the message shown, then repaints the board
	 * layer on top of it.
	 */
	public void display() {
		DisplayableStatus.instance.draw(mycanvas);

		update();
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {}
		
		paintPlayboard();

		update();
	}		
	
	public void displayAndWait() {
		DisplayableStatus.instance.draw(mycanvas);
		update();
	}		
	
	/**
	 * Copies the whole off-screen bitmap, not just the changed area, so each post shows everything
	 * drawn so far.
	 */
	private void update() {
        Canvas c = null;
        try {
            // Get handle on canvas
            c = surfaceHolder.lockCanvas();
            synchronized (surfaceHolder) {
                // Redraw canvas screen
                c.drawBitmap(myBitmap, 0, 0, null);
            }
        } finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (c != null) {
            	surfaceHolder.unlockCanvasAndPost(c);
            }
        }
	}	
}
