/*
 * Declares a layer with a nested sprite that steps through animation frames at a fixed scale, a
 * record of a shot's time and position, and fields for combo, scores, counters and sound playback.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer {

	class CScopeASprite extends CJunAniSprite {
		float m_fScale = 1.0f;

		public CScopeASprite(SpriteManager.STSpriteData data, float fScale, float fPosX,
				float fPosY) {
			super(data, fPosX, fPosY);

			m_fScale = fScale;
		}

		/**
		 * Advances one frame per call whatever fElapsedTime is. Past the last frame of the
		 * selected animation it returns to animation 0 at frame 0, so any other animation plays
		 * only once. It always returns true.
		 */
		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if (aniSet.get(nSelectedAni).size() <= nFrameCount) {
				if (nSelectedAni != 0) {
					nSelectedAni = 0;
				}
				nFrameCount = 0;
			}

			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			obj.setPosition(m_PosXY.x, m_PosXY.y);
			// Anchoring at (0, 0) makes m_PosXY the frame's corner, so scaling grows the frame
			// away from that point.
			obj.setAnchorPoint(0, 0);
			obj.setScale(m_fScale);
			return true;
		}
	};
	
	class CShooted
	{
		float fX = 0.0f;
		float fY = 0.0f;
		float fShootedTime = 0.0f;
		
		public CShooted(float fTime, float X, float Y)
		{
			fShootedTime = fTime;
			fX = X;
			fY = Y;
		}
	};
	int nMaxCombo = 0;
	
	
	int nEasyOP = 0;
	int nNormalOP = 0;
	int nHardOP = 0;
	int nExtremeOP = 0;
	int nNormalScore = 0;
	int nHardScore = 0;
	int nExtremeScore = 0;

	AudioManager m_audioManager;
	TraningLayer layerThis;
	SoundPool sound_pool;

	int sound_resultsuccess;

	SpriteManager.STSpriteData ResultNumSpriteData;
};
