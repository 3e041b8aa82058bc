package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CJunLayer {
	int nNormalOP = 0;
	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	int sound_jombihit, sound_jombidead;
	
	GameLayer layerThis;
	
	SpriteManager spm;
	
	class CJombieE_Boss extends CJunAniSprite {
		final float BOSS_WEEKTIME_WEEK = 2.0f;
		final float BOSS_WEEKTIME_UNWEEK = 3.0f;
		
		float m_fOrgScale = 1f / 6f;
		
		CGPoint m_targetPos;
		
		float[] m_fSpdTrack = new float[12];
		float m_fDisScale;
		
		int[] m_nAreaOrder = new int[5];
		
		public CJombieE_Boss(SpriteManager.STSpriteData data, float fX, float fY, float fZ) {
			super(data, fX, fY);
			
			m_fPosZ = fZ;
			
			float fDis =  Math.abs(m_fPosZ);
			// Scale falls off with depth, so a z of -1000 gives 0.5 and a z of -250 gives 2. A z
			// of 0 gives Infinity through float division rather than throwing.
			m_fDisScale = 500f / fDis;
			
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			
			m_targetPos = new CGPoint();
		}
		
		public void SetTargetPos(float fX, float fY) {
			m_targetPos.x = fX;
			m_targetPos.y = fY;
		}
		
		int m_nWeekPoint = 0;
		// The last five children of each frame are the weak-point overlays.
		public void SetWeekPoint(int nWeekPoint) {
			int n = aniSet.get(nSelectedAni).size();
			for (int i=0;i<n;i++) {
				CCNode frame = aniSet.get(nSelectedAni).get(i);
				
				// The previous overlay is reset to the plain texture before the new one is set, so
				// at most one of the five shows the weak-point art.
				if (m_nWeekPoint != nWeekPoint) {
					CCSprite sprOrg = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + m_nWeekPoint);
					sprOrg.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
				}
				
				
				CCSprite sprite = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + nWeekPoint);
				
				// Weak points 0..4 use avatar resources 3..7.
				int nRes = spm.getAvatarRes(m_data, nWeekPoint + 3, 1);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nRes + ".png"));
			}
			
			m_nWeekPoint = nWeekPoint;
		}
		
		/**
		 * Only the current overlay is reset. m_nWeekPoint keeps its value, and isHeadHit relies on
		 * bIsWeek to ignore it.
		 */
		public void ReleaseWeekPoint() {
			int n = aniSet.get(nSelectedAni).size();
			for (int i=0;i<n;i++) {
				CCNode frame = aniSet.get(nSelectedAni).get(i);
				CCSprite sprOrg = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + m_nWeekPoint);
				sprOrg.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
			}
		}
		
		public void SetPosition(float fPosX, float fPosY, float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			
			m_fPosZ = fPosZ;
			
			float fDis =  Math.abs(m_fPosZ);
			m_fDisScale = 500f / fDis;
		}

		boolean bIsWeek = false;
		/**
		 * The first weak point appears after 2 s, not 3. After that, each point stays shown for 2
		 * s and the boss stays plain for 3 s, a 5 s cycle.
		 */
		float m_fTimeLimit = BOSS_WEEKTIME_WEEK;
		@Override
		public boolean FrameMove(float fElapsedTime) {
			m_fTimeLimit -= fElapsedTime;
			
			// Alternate between showing a random weak point and hiding it.
			if (m_fTimeLimit <= 0f) {	
				if (bIsWeek) {
					ReleaseWeekPoint();
					bIsWeek = false;
					m_fTimeLimit = BOSS_WEEKTIME_UNWEEK;
				} else {
					// The cast truncates, giving 0..4, which matches the five overlay children.
					SetWeekPoint((int) (Math.random() * 5));
					bIsWeek = true;
					m_fTimeLimit = BOSS_WEEKTIME_WEEK;
				}
			}
			
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				// Animation 1 plays once and counts a kill at its end. Animation 0 loops.
				if (nSelectedAni == 1) {
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			
			// The last frame of the walk never moves the boss. The step index runs to size-2, so
			// with 12 track entries the walk animation may have at most 13 frames.
			if (nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size() - 1) {
				// Step size per frame, not per second. For example, frame 3 moves 32/8 = 4 units
				// toward the target regardless of depth or elapsed time.
				float fS = m_fSpdTrack[nFrameCount] / 8f;
				
				CGPoint vecMove = new CGPoint();
				
				vecMove.x = m_targetPos.x - m_PosXY.x;
				vecMove.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(vecMove);
				
				m_PosXY.x += vecMove.x * fS;
				m_PosXY.y += vecMove.y * fS;
				
				vecMove.x = m_targetPos.x - m_PosXY.x;
				vecMove.y = m_targetPos.y - m_PosXY.y;
				
				// Reaching the target ends the game.
				if (CJunMath.getJunVec2Length(vecMove) <= fS) {
					if (nSelectedAni == 0) {
						layerThis.SetGameOver();
						return false;
					}
				}	
			}
			
			return true;
		}
		
		@Override
		void visit(GL10 gl, float fScale) {
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			
			// Together with the terms below this zooms about the aim layer's position. pos*fScale
			// - aim*(fScale-1) equals aim + (pos-aim)*fScale, so a point under the aim does not
			// move as fScale changes.
			float fOffX = aimLayer.getPosition().x * (fScale-1);
			float fOffY = aimLayer.getPosition().y * (fScale-1);
			
			if (node != null) node.setPosition((m_PosXY.x * fScale) - fOffX
					+ layerThis.m_BG.m_fOrgScrollX * fScale
					, (m_PosXY.y * fScale) - fOffY
					+ layerThis.m_BG.m_fOrgScrollY * fScale);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			CCSprite sprite = (CCSprite) node.getChildren().get(0);
			// The tint applies only while this node draws. The first child's color is restored
			// afterwards.
			ccColor3B org_color = sprite.getColor();
			sprite.setColor(ccColor3B.ccc3(128, 255, 255));
			
			super.visit(gl, fScale);
			sprite.setColor(org_color);
			
		}
		

		
		public boolean isHit(float fX, float fY) {
			for (int i=0;i<6;i++) {
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				
				// Areas use the 1/6 and depth scale but not the zoom fScale, so they sit in the
				// same unzoomed space as m_PosXY. Sprite-data y grows downward, hence the
				// subtraction. Edges do not count as hits.
				float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
				float fRectY = m_PosXY.y - (rect.y * m_fOrgScale * m_fDisScale);
				float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
				float fRectDY = fRectY - (rect.dy * m_fOrgScale * m_fDisScale);
				
				if (fX > fRectX && fX < fRectDX) {
					if (fY < fRectY && fY > fRectDY) {
						return true;
					}
				}
			}
			
			return false;
		}
		
		public boolean isHeadHit(float fX, float fY) {
			if (bIsWeek) {
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				
				float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
				float fRectY = m_PosXY.y - (rect.y * m_fOrgScale * m_fDisScale);
				float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
				float fRectDY = fRectY - (rect.dy * m_fOrgScale * m_fDisScale);
				
				if (fX > fRectX && fX < fRectDX) {
					if (fY < fRectY && fY > fRectDY) {
						return true;
					}
				}
			}
			
			return false;
			
		}
		
		/**
		 * The position moves to the centre of the current frame's box before SetAni(1) and the
		 * frame reset, so the death animation starts where the boss was drawn. Only m_fOrgScale is
		 * applied, not the depth scale.
		 */
		public void HeadHit() {
			SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x = m_PosXY.x + (frame.x * m_fOrgScale) + ((frame.dx/2) * m_fOrgScale);
			m_PosXY.y = m_PosXY.y - (frame.y * m_fOrgScale) - ((frame.dy/2) * m_fOrgScale);
			
			SetAni(1);
			nFrameCount = 0;
			
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume*2f, fVolume*2f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2f, fVolume*2f, 0, 0, 1.0f);
			
			layerThis.nNormalOP++;
			
			CVibratorManager.SetVibe(300);
		}

	}
	
	
	/**
	 * Same path and hit rules as CJombieE_Boss, but drawn mirrored vertically when its target lies
	 * below it. It has no weak-point timer of its own.
	 */
	class CJombieE_Boss22 extends CJunAniSprite {
		float m_fOrgScale = 1f / 6f;
		CGPoint m_targetPos;
		float[] m_fSpdTrack = new float[12];
		float m_fDisScale;
		int[] m_nAreaOrder = new int[5];
		
		public CJombieE_Boss22(SpriteManager.STSpriteData data, float fX, float fY, float fZ) {
			super(data, fX, fY);
			m_fPosZ = fZ;
			float fDis =  Math.abs(m_fPosZ);
			m_fDisScale = 500f / fDis;
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}
		
		public void SetTargetPos(float fX, float fY) {
			m_targetPos.x = fX;
			m_targetPos.y = fY;
			
			// Flip vertically when the target lies below the current position.
			if (m_targetPos.y < m_PosXY.y) {
				m_bFlip = true;
			} else {
				m_bFlip = false;
			}
			
		}
		int m_nWeekPoint = 0;
		public void SetWeekPoint(int nWeekPoint) {
			int n = aniSet.get(nSelectedAni).size();
			for (int i=0;i<n;i++) {
				CCNode frame = aniSet.get(nSelectedAni).get(i);
				if (m_nWeekPoint != nWeekPoint) {
					CCSprite sprOrg = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + m_nWeekPoint);
					sprOrg.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
				}
				CCSprite sprite = (CCSprite) frame.getChildren().get((frame.getChildren().size() - 5) + nWeekPoint);
				int nRes = spm.getAvatarRes(m_data, nWeekPoint + 3, 1);
				sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nRes + ".png"));
			}
			m_nWeekPoint = nWeekPoint;
		}
		public void SetPosition(float fPosX, float fPosY, float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis =  Math.abs(m_fPosZ);
			m_fDisScale = 500f / fDis;
		}
		
		@Override
		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 1) {
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			
			if (nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size() - 1) {
				float fS = m_fSpdTrack[nFrameCount] / 8f;
				CGPoint vecMove = new CGPoint();
				vecMove.x = m_targetPos.x - m_PosXY.x;
				vecMove.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(vecMove);
				m_PosXY.x += vecMove.x * fS;
				m_PosXY.y += vecMove.y * fS;
				vecMove.x = m_targetPos.x - m_PosXY.x;
				vecMove.y = m_targetPos.y - m_PosXY.y;
				if (CJunMath.getJunVec2Length(vecMove) <= fS) {
					if (nSelectedAni == 0) {
						layerThis.SetGameOver();
						return false;
					}
				}	
			}
			return true;
		}

		boolean m_bFlip = false;
		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale-1);
			float fOffY = aimLayer.getPosition().y * (fScale-1);

			if (node != null) node.setPosition((m_PosXY.x * fScale) - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, (m_PosXY.y * fScale) - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			// Mirror the frame's sprites for drawing, then restore them.
			if (m_bFlip) {
				// Negating y and anchoring at (0,0) mirrors each child about the node origin.
				int n = node.getChildren().size();
				for (int i=0;i<n;i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					float x = (float) spr.getPosition().x;
					float y = -spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0, 0);
					spr.setFlipY(true);
				}
			}
			
			super.visit(gl, fScale);
			
			// Negating y again undoes the first pass. The anchor goes back to (0,1), so children
			// must use that anchor when not flipped.
			if (m_bFlip) {
				int n = node.getChildren().size();
				for (int i=0;i<n;i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					float x = (float) spr.getPosition().x;
					float y = -spr.getPosition().y;
					spr.setPosition(x, y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipY(false);
				}
			}
			
		}

		public boolean isHit(float fX, float fY) {
			// Mirror of the unflipped test. Area y offsets are added and the y range increases.
			if (m_bFlip) {
				for (int i=0;i<6;i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
					float fRectY = m_PosXY.y + (rect.y * m_fOrgScale * m_fDisScale);
					float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
					float fRectDY = fRectY + (rect.dy * m_fOrgScale * m_fDisScale);
					if (fX > fRectX && fX < fRectDX) {
						if (fY > fRectY && fY < fRectDY) {
							return true;
						}
					}
				}
			} else {
				for (int i=0;i<6;i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
					float fRectY = m_PosXY.y - (rect.y * m_fOrgScale * m_fDisScale);
					float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
					float fRectDY = fRectY - (rect.dy * m_fOrgScale * m_fDisScale);
					if (fX > fRectX && fX < fRectDX) {
						if (fY < fRectY && fY > fRectDY) {
							return true;
						}
					}
				}
			}
			
			return false;
		}
		
		public boolean isHeadHit(float fX, float fY) {
			// Unlike CJombieE_Boss, this is not gated on a weak phase. It always tests the area
			// for m_nWeekPoint.
			if (m_bFlip) {
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
				float fRectY = m_PosXY.y + (rect.y * m_fOrgScale * m_fDisScale);
				float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
				float fRectDY = fRectY + (rect.dy * m_fOrgScale * m_fDisScale);
				if (fX > fRectX && fX < fRectDX) {
					if (fY > fRectY && fY < fRectDY) {
						return true;
					}
				}
			} else {
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				
				float fRectX = m_PosXY.x + (rect.x * m_fOrgScale * m_fDisScale);
				float fRectY = m_PosXY.y - (rect.y * m_fOrgScale * m_fDisScale);
				float fRectDX = fRectX + (rect.dx * m_fOrgScale * m_fDisScale);
				float fRectDY = fRectY - (rect.dy * m_fOrgScale * m_fDisScale);
				
				if (fX > fRectX && fX < fRectDX) {
					if (fY < fRectY && fY > fRectDY) {
						return true;
					}
				}
			}
			
			return false;
		}
		
		public void HeadHit() {
			SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			m_PosXY.x = m_PosXY.x + (frame.x * m_fOrgScale) + ((frame.dx/2) * m_fOrgScale);
			m_PosXY.y = m_PosXY.y - (frame.y * m_fOrgScale) - ((frame.dy/2) * m_fOrgScale);
			SetAni(1);
			nFrameCount = 0;
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVolume*2f, fVolume*2f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fVolume*2f, fVolume*2f, 0, 0, 1.0f);
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe(300);
		}

	}
	CJunImage_2Pieces m_BG;
	CGPoint vecMove = new CGPoint();
	
	AimLayer aimLayer;
}
