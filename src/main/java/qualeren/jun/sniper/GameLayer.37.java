/*
 * Holds the sniper game layer's state: per-difficulty scores, kill and combo counters, stage, a
 * sound pool for a success effect, a two-piece background and an aim layer, plus nested helpers
 * for shot records and a scaled scope animation.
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
import org.cocos2d.nodes.CCSprite;

public class GameLayer extends CJunLayer {

	int			nOneKillCount	= 0;
	int			nMaxCombo		= 0;
	int			nEasyScore		= 0;
	int			nNormalScore	= 0;
	int			nHardScore		= 0;
	int			nExtremeScore	= 0;
	int m_nStage = 0;
	GameLayer layerThis;
	
	SpriteManager.STSpriteData ResultNumSpriteData;
	
	int sound_success;
	AudioManager  m_audioManager;
	SoundPool sound_pool;
	
	/**
	 * Records when and where a shot landed.
	 */
	class CShooted {
		float fX = 0, fY = 0, fShootedTime = 0;
		public CShooted(float fTime, float X, float Y) {
			this.fShootedTime = fTime;
			fX = X;
			fY = Y;
		}
	}
	
	
	class CScopeASprite extends CJunAniSprite {
		float m_fScale = 1.0f;
		public CScopeASprite(SpriteManager.STSpriteData SpriteData, float fScale, float fPosX, float fPosY) {
			super(SpriteData, fPosX, fPosY);
			m_fScale = fScale;
		}
		
		/**
		 * Advances one frame per call, ignoring fElapsedTime; past the last frame, animation 1
		 * falls back to animation 0, while others simply loop from frame 0.
		 */
		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if(nSelectedAni == 1) {
					nSelectedAni = 0;
				}
				nFrameCount = 0;
			}
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		public void visit(GL10 gl, float fScale) {
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			// Applies this sprite's own scale to the current frame just before the parent draws
			// it.
			pResult.setScale(m_fScale);
			super.visit(gl, fScale);
		}
	}
	
	CJunImage_2Pieces m_BG;

	AimLayer aimLayer;
}
