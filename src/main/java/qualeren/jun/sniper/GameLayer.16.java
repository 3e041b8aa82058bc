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

	CJunImage_2Pieces m_BG;

	GameLayer layerThis;
	AimLayer aimLayer;

	SpriteManager spm;

	int nEasyOP = 0;

	CGPoint vecMove = new CGPoint();

	AudioManager m_audioManager;
	SoundPool sound_pool;

	int sound_jombidead;
	int sound_jombihit;
	int sound_jombiscream;

	class CJombieC extends CJunAniSprite {

		boolean m_bFlip = false;
		float fHP = 6;

		float m_fOrgScale = 1 / 6.0f;
		float m_fDisScale = 0;

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOldScale = fScale;

			// Offset keeps the point under aimLayer's position fixed while zooming by fScale. For
			// example, aim x=100 and fScale=2 give an offset of 100, so a sprite at x=100 is still
			// drawn at 200-100=100.
			float fOffSetX = aimLayer.getPosition().x * (fOldScale - 1);
			float fOffSetY = aimLayer.getPosition().y * (fOldScale - 1);

			if (node!=null) {
				node.setPosition(m_PosXY.x * fScale - fOffSetX + m_BG.m_fOrgScrollX * fOldScale, m_PosXY.y * fScale - fOffSetY + m_BG.m_fOrgScrollY * fOldScale);
			}
			node.setScale(m_fOrgScale*fOldScale * m_fDisScale);
			// Frame nodes keep their state between draws, so the mirroring is undone after
			// super.visit. Without the undo, the next visit would negate the positions back.
			if (m_bFlip) {
				// Mirror the frame's parts around the sprite origin
				for (int i = 0, n = node.getChildren().size(); i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
			}
			super.visit(gl,fScale);

			if (m_bFlip) {
				for (int i = 0, n = node.getChildren().size(); i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
				}
			}
		}

		public CJombieC(SpriteManager.STSpriteData pData, float x, float y, float z) {
			super(pData, x, y);
			m_fPosZ = z;
			float fDis = Math.abs(m_fPosZ);
			// Scale falls with distance: z=1000 gives 0.5 and z=250 gives 2. z must be nonzero.
			m_fDisScale = 500 / fDis;
		}

		public void SetPosition(float x, float y, float z) {
			super.SetPosition(x, y);
			m_fPosZ = z;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}

		CGPoint vecTarget = new CGPoint();

		public void SetTarget(float x, float y) {
			vecTarget.x = x;
			vecTarget.y = y;
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else
				m_bFlip = false;
		}

		@Override
		void Relese() {
			// Restores starting HP so a released instance starts fresh when reused.
			fHP = 6;
			super.Relese();
		}

		@Override
		boolean FrameMove(float fElapsedTime) {
			// Step length per update is 5 times fElapsedTime. The direction is normalized, so the
			// step does not depend on the remaining distance.
			float speed = 500 * 0.01f * fElapsedTime;

			CGPoint pt = new CGPoint();
			pt.x = vecTarget.x - m_PosXY.x;
			pt.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(pt);

			m_PosXY.x += pt.x * speed;
			m_PosXY.y += pt.y * speed;

			pt.x = vecTarget.x - m_PosXY.x;
			pt.y = vecTarget.y - m_PosXY.y;

			// Reaching the target within one step ends the game, but only while walking (animation
			// 0).
			if (CJunMath.getJunVec2Length(pt) <= speed) {
				if (nSelectedAni == 0) {
					layerThis.SetGameOver();
					return false;
				}
			}

			nFrameCount++;
			// Animations 2 and 3 count a kill when they finish. When animation 1 finishes, it
			// switches to 2 if HP is gone, otherwise back to walking.
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {

				if (nSelectedAni == 2 || nSelectedAni == 3) {

					m_attain.AddKillCount();
					return false;

				} else if (nSelectedAni == 1) {
					if (fHP <= 0) {
						nSelectedAni = 2;

						float volume = m_audioManager
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, volume, volume, 0, 0,
								1f);
					} else
						nSelectedAni = 0;

				}

				nFrameCount = 0;
			}

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x,
					m_PosXY.y);

			return true;
		}

		public boolean isHit(float x, float y) {
			if (fHP <= 0)
				return false;

			// Body box: half-width 3, centred 12.5 above the position with half-height 10, all
			// times m_fDisScale. At scale 1 this covers x±3 and y from 2.5 to 22.5 above the
			// position.
			if (Math.abs(m_PosXY.x - x) < (3) * m_fDisScale
					&& Math.abs((m_PosXY.y + 12.5f * m_fDisScale) - y) < (10 * m_fDisScale)) {

				return true;
			}
			
			return false;
		}

		public boolean isHitHead(float x, float y) {
			if (fHP <= 0)
				return false;

			CGPoint center = new CGPoint();

			// Head circle of radius 2*scale, 22 above the position and shifted 2 toward the facing
			// side.
			if (m_bFlip == false) {
				center.x = (m_PosXY.x + 2 * m_fDisScale) - x;
			} else {
				center.x = (m_PosXY.x - 2 * m_fDisScale) - x;
			}

			center.y = (m_PosXY.y + 22 * m_fDisScale) - y;
			if (CJunMath.getJunVec2Length(center) <= (2) * m_fDisScale)
				return true;

			return false;
		}

		public void Hit(float damage) {
			if (nSelectedAni == 2 || nSelectedAni == 3)
				return;

			// HP may drop to zero or below here. Death is decided only when the hurt animation
			// ends.
			fHP -= damage;

			SetAni(1);
			
			float volume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, volume * 2, volume * 2, 0, 0,
					1f);
			sound_pool.play(sound_jombihit, volume * 2, volume * 2, 0, 0, 1f);
			
			CVibratorManager.SetVibe(150);

		}

		public void HeadHit() {
			SetAni(3);

			float volume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, volume * 2, volume * 2, 0, 0, 1f);
			sound_pool
					.play(sound_jombidead, volume * 2, volume * 2, 0, 0, 1f);

			// Checked before HP is zeroed. Only a head shot on an unhurt sprite counts toward
			// nEasyOP.
			if (fHP>=6)
				layerThis.nEasyOP++;
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}

	}

	/**
	 * Sprite with two animations in the shown code: 0 walks, then pauses on its last frame; 1 is
	 * the death animation. Hit areas come from per-frame sprite data.
	 */
	class CJombieD extends CJunAniSprite {

		float fHP = 5;
		float fRedOutDelay = 0;
		int nStayDelay = 10;

		float m_fOrgScale = 1 / 6.0f;
		float m_fDisScale = 0;

		boolean m_bFlip = false;

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOldScale = fScale;

			float fOffSetX = aimLayer.getPosition().x * (fOldScale - 1);
			float fOffSetY = aimLayer.getPosition().y * (fOldScale - 1);

			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffSetX
						+ m_BG.m_fOrgScrollX * fOldScale, m_PosXY.y * fScale
						- fOffSetY + m_BG.m_fOrgScrollY * fOldScale);

			}
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(
					m_fOrgScale * fOldScale * m_fDisScale);
			if (m_bFlip) {
				for (int i = 0, n = node.getChildren().size(); i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
			}
			// Only child 0 is tinted red, and only while fRedOutDelay runs. Its colour is restored
			// right after drawing.
			if (fRedOutDelay != 0) {
				CCSprite sprMainAni = (CCSprite) node.getChildren().get(0);
				ccColor3B org_color = sprMainAni.getColor();

				// Draw Red Overlap
				sprMainAni.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl,fScale);

				sprMainAni.setColor(org_color);

			} else {
				super.visit(gl,fScale);
			}

			if (m_bFlip) {
				for (int i = 0, n = node.getChildren().size(); i < n; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
				}
			}
		}

		CCSprite sprArea = CCSprite.sprite("sorce/fire.png");

		public CJombieD(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}

		public void SetPosition(float x, float y, float z) {
			super.SetPosition(x, y);
			m_fPosZ = z;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500 / fDis;
		}

		CGPoint vecTarget = new CGPoint();

		public void SetTarget(float x, float y) {
			vecTarget.x = x;
			vecTarget.y = y;
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else
				m_bFlip = false;
		}

		public void SetWeekPoint() {
			// Swap the last part of every frame for the weak point image
			for (int i = 0, n = aniSet.get(nSelectedAni).size(); i < n; i++) {
				CCNode node = aniSet.get(nSelectedAni).get(i);
				CCSprite spr = (CCSprite) node.getChildren().get(
						node.getChildren().size() - 1);
				int nRes = spm.getAvatarRes(m_data, 4, 0);
				spr.setTexture(CCTextureCache.sharedTextureCache().addImage(
						"sprite/" + nRes + ".png"));
			}
		}

		@Override
		void Relese() {
			fHP = 5;
			fRedOutDelay = 0;
			nStayDelay = 10;
			super.Relese();
		}

		@Override
		boolean FrameMove(float fElapsedTime) {
			float speed = 500 * 0.02f * fElapsedTime;

			CGPoint pt = new CGPoint();
			pt.x = vecTarget.x - m_PosXY.x;
			pt.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(pt);

			// Moves only while walking, and not while holding the last walk frame.
			if (nSelectedAni == 0
					&& nFrameCount < aniSet.get(nSelectedAni).size()-1) {

				m_PosXY.x += pt.x * speed;
				m_PosXY.y += pt.y * speed;

				pt.x = vecTarget.x - m_PosXY.x;
				pt.y = vecTarget.y - m_PosXY.y;

				if (CJunMath.getJunVec2Length(pt) <= speed) {
					if (nSelectedAni == 0) {
						layerThis.SetGameOver();
						return false;
					}
				}
			}

			nFrameCount++;

			// Finishing animation 1 counts a kill and returns false. Finishing animation 0 holds
			// the last frame for nStayDelay ticks (10), then restarts the walk.
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 1) {
					m_attain.AddKillCount();
					return false;
				} else if (nSelectedAni == 0) {
					// Hold the last frame for a while before walking again
					nStayDelay--;
					if (nStayDelay <= 0) {
						nStayDelay = 10;
						nFrameCount = 0;
					} else
						nFrameCount = aniSet.get(nSelectedAni).size() - 1;
				}
			}

			fRedOutDelay -= fElapsedTime;

			// Death is deferred until the 0.2 red flash set by Hit has run out, so the hit tint
			// shows first.
			if (fRedOutDelay <= 0) {
				fRedOutDelay = 0;

				if (fHP <= 0 && nSelectedAni != 1) {
					SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni,
							nFrameCount);

					nSelectedAni = 1;
					nFrameCount = 0;

					// Shifts the position by the current frame's offset plus half its size. For
					// example, frame.x=0 and dx=120 move x by 120/2/6=10, so the death animation
					// starts where the body was drawn.
					m_PosXY.x = m_PosXY.x + frame.x * m_fOrgScale + frame.dx / 2
							* m_fOrgScale;
					m_PosXY.y = m_PosXY.y - frame.y * m_fOrgScale - frame.dy / 2
							* m_fOrgScale;

					float volume = m_audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1f);
					
					CVibratorManager.SetVibe(300);
				}
			}

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

		public boolean isHit(float x, float y) {
			SpriteManager.AEERECT area = spm.getObejctArea(m_data, nSelectedAni,
					nFrameCount, 0);
			float left = m_PosXY.x + area.x * m_fOrgScale * m_fDisScale;
			// Area y grows downward in the sprite data, so it is subtracted from the screen y.
			float top = m_PosXY.y - area.y * m_fOrgScale * m_fDisScale;
			float right = left + area.dx * m_fOrgScale * m_fDisScale;
			float bottom = top - area.dy * m_fOrgScale * m_fDisScale;

			if (x > left && x < right && y < top && y > bottom)
				return true;

			return false;
		}

		public boolean isHitHead(float x, float y) {
			SpriteManager.AEERECT area = null;
			float left = 0;
			float top = 0;
			float right = 0;
			float bottom = 0;

			if (m_bFlip == false) {
				area = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				left = m_PosXY.x + area.x * m_fOrgScale * m_fDisScale;
				top = m_PosXY.y - area.y * m_fOrgScale * m_fDisScale;
				right = left + area.dx * m_fOrgScale * m_fDisScale;
				bottom = top - area.dy * m_fOrgScale * m_fDisScale;

				if (x > left && x < right && y < top && y > bottom)
					return true;
			} else {
				area = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				left = m_PosXY.x - area.x * m_fOrgScale * m_fDisScale;
				top = m_PosXY.y - area.y * m_fOrgScale * m_fDisScale;
				// When flipped, the box is mirrored, so right lies left of left and the x test is
				// reversed.
				right = left - area.dx * m_fOrgScale * m_fDisScale;
				bottom = top - area.dy * m_fOrgScale * m_fDisScale;

				if (x > right && x < left && y < top && y > bottom)
					return true;
			}

			return false;
		}

		public void Hit(float damage) {
			if (nSelectedAni == 2 || nSelectedAni == 3)
				return;

			fHP -= damage;
			fRedOutDelay = 0.2f;
			
			float volume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, volume * 2, volume * 2, 0, 0,
					1f);
			sound_pool.play(sound_jombihit, volume * 2, volume * 2, 0, 0, 1f);
			CVibratorManager.SetVibe(150);
		}

		public void HeadHit() {

			SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			m_PosXY.x = m_PosXY.x + frame.x * m_fOrgScale + frame.dx / 2 * m_fOrgScale;
			m_PosXY.y = m_PosXY.y - frame.y * m_fOrgScale - frame.dy / 2 * m_fOrgScale;

			SetAni(1);

			nFrameCount = 0;

			float volume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, volume * 2, volume * 2, 0, 0, 1f);
			sound_pool.play(sound_jombihit, volume * 2, volume * 2, 0, 0, 1f);

			// Full HP (5) means the head shot came before any other hit.
			if (fHP>=5)
				layerThis.nEasyOP++;
			fHP = 0;

			CVibratorManager.SetVibe(300);
		}
	}
}
