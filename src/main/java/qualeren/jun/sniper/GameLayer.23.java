package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {

	CJunImage_2Pieces	m_BG;
	int					nEasyOP								= 0;
	AudioManager		m_audioManager;
	SoundPool			sound_pool;
	AimLayer			aimLayer;
	GameLayer			layerThis;
	int					sound_jombihit;
	int					sound_jombidead;
	int					sound_jombiscream;
	SpriteManager		spm;
	CGPoint				vecMove = new CGPoint();

	class CJombieN extends CJunAniSprite {
		CGPoint	vecTarget	= new CGPoint();
		boolean	m_bFlip		= false;
		float		fHP			= 12.0f;
		float		m_fOrgScale	= 1.0f / 6.0f;
		float		m_fDisScale	= 0.0f;

		public void SetPosition(float fPosX, float fPosY, float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			// Scale falls off with depth: z of -1000 gives 0.5 and z of -250 gives 2. Sprite size
			// and hit areas both use this factor.
			m_fDisScale = 500.0f / fDis;

		}

		public void SetTarget(float fX, float fY) {
			vecTarget.x = fX;
			vecTarget.y = fY;
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else {
				m_bFlip = false;
			}

		}

		void visit(GL10 gl, float fScale) {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			// Zoom about the aim layer's position. With fScale 2 and aim x 100, a point at x 100
			// maps to 200 - 100 = 100, so the aim point stays fixed while everything else spreads
			// out. The background scroll is scaled by the same factor.
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			node.setScale(m_fOrgScale * fScale * m_fDisScale);
			// mirror the child sprites while drawing, then restore them
			if (m_bFlip) {
				int len = node.getChildren().size();
				for (int i = 0; i < len; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x,
							spr.getPosition().y);
					spr.setAnchorPoint(1.0f, 1.0f);
					spr.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			if (m_bFlip) {
				int len = node.getChildren().size();
				for (int i = 0; i < len; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x,
							spr.getPosition().y);
					spr.setAnchorPoint(0.0f, 1.0f);
					spr.setFlipX(false);
				}
			}
		}

		void Relese() {
			// HP is restored before the base reset so a pooled zombie comes back at full health.
			fHP = 12.0f;
			super.Relese();
		}

		public CJombieN(SpriteManager.STSpriteData data, float fPosX, float fPosY, float fPosZ) {
			super(data, fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}

		boolean FrameMove(float fElapsedTime) {
			// Moves 6 units per second straight toward vecTarget.
			float fMove = fElapsedTime * 6.0f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fMove;
			m_PosXY.y += vecMove.y * fMove;
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			float len = CJunMath.getJunVec2Length(vecMove);
			// Reaching the target ends the game only while animation 0 is playing. A zombie in
			// animation 1, 2 or 3 at the target keeps animating instead.
			if (len <= fMove && nSelectedAni == 0) {
				layerThis.SetGameOver();
			} else {
				nFrameCount++;
				if (nFrameCount >= aniSet.get(nSelectedAni)
						.size()) {
					// Animations 2 and 3 are terminal. When either finishes, the kill is counted
					// and false is returned, with no frame reset.
					if (nSelectedAni == 2 || nSelectedAni == 3) {
						m_attain.AddKillCount();
						return false;
					}
					// When animation 1 finishes, it goes to 2 if HP is gone, otherwise back to 0.
					if (nSelectedAni == 1) {
						if (fHP <= 0) {
							nSelectedAni = 2;
							float fv = m_audioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_jombidead, fv, fv, 0, 0,
									1.0f);

						} else {
							nSelectedAni = 0;
						}

					}
					nFrameCount = 0;
				}
				CCNode node = (CCNode) aniSet.get(nSelectedAni)
						.get(nFrameCount);
				// This sets world coordinates only. visit() overwrites them with zoomed screen
				// coordinates before drawing.
				node.setPosition(m_PosXY.x, m_PosXY.y);
				return true;
			}
			return false;
		}

		public boolean isHit(float fX, float fY) {
			// Zero HP makes the zombie unhittable, so once HeadHit or enough Hit calls drain it,
			// further shots pass through.
			if (fHP <= 0)
				return false;
			// The body box is centred 12.5 units above the position, 3 wide each side and 10 tall
			// each side, all times m_fDisScale. At scale 1, fY must lie strictly between y+2.5 and
			// y+22.5.
			if (Math.abs(m_PosXY.x - fX) < 3.0f * m_fDisScale
					&& Math.abs(m_PosXY.y + 12.5f * m_fDisScale - fY) < 10.0f
							* m_fDisScale) {
				return true;
			}
			return false;
		}

		public boolean isHitHead(float fX, float fY) {
			if (fHP <= 0)
				return false;
			CGPoint vecHead = new CGPoint();
			if (m_bFlip) {
				// The head circle sits 22 units up and 2 units toward the facing side, with a
				// radius of 2, all scaled by m_fDisScale.
				vecHead.x = m_PosXY.x - m_fDisScale * 2.0f - fX;
			} else {
				vecHead.x = m_PosXY.x + m_fDisScale * 2.0f - fX;
			}
			vecHead.y = m_PosXY.y + 22.0f * m_fDisScale - fY;
			if (CJunMath.getJunVec2Length(vecHead) <= m_fDisScale * 2.0f) {
				return true;
			}
			return false;
		}

		public void Hit(float fDemage) {
			// A hit during animation 2 or 3 is ignored, so it cannot restart the hit animation or
			// deduct more HP.
			if (nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP -= fDemage;
			SetAni(1);
			float fv = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);

			CVibratorManager.SetVibe(150L);
		}

		public void HeadHit() {
			SetAni(3);
			float fv = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombidead, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);

			// nEasyOP counts only head hits on a zombie still at full HP of 12, meaning it took no
			// body hit first.
			if (fHP >= 12.0f) {
				layerThis.nEasyOP++;
			}
			// Zeroing HP makes the later isHit and isHitHead calls return false.
			fHP = 0.0f;
			CVibratorManager.SetVibe(300L);
		}
	}

	class CJombieO extends CJunAniSprite {
		CGPoint	vecTarget	= new CGPoint();
		boolean	m_bFlip		= false;
		float		fHP			= 12.0f;
		float		m_fOrgScale	= 1.0f / 6.0f;
		float		m_fDisScale	= 0.0f;

		public void SetPosition(float fPosX, float fPosY, float fPosZ) {
			super.SetPosition(fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}

		public void SetTarget(float fX, float fY) {
			vecTarget.x = fX;
			vecTarget.y = fY;
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else {
				m_bFlip = false;
			}

		}

		void visit(GL10 gl, float fScale) {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			node.setScale(m_fOrgScale * fScale * m_fDisScale);

			if (m_bFlip) {
				int len = node.getChildren().size();
				for (int i = 0; i < len; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x,
							spr.getPosition().y);
					spr.setAnchorPoint(1.0f, 1.0f);
					spr.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			if (m_bFlip) {
				int len = node.getChildren().size();
				for (int i = 0; i < len; i++) {
					CCSprite spr = (CCSprite) node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x,
							spr.getPosition().y);
					spr.setAnchorPoint(0.0f, 1.0f);
					spr.setFlipX(false);
				}
			}
		}

		void Relese() {
			fHP = 12.0f;
			super.Relese();
		}

		public CJombieO(SpriteManager.STSpriteData data, float fPosX, float fPosY, float fPosZ) {
			super(data, fPosX, fPosY);
			m_fPosZ = fPosZ;
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}

		boolean FrameMove(float fElapsedTime) {
			// Same as CJombieN.FrameMove, but at 9 units per second.
			float fMove = fElapsedTime * 9.0f;
			CGPoint vecMove = new CGPoint();
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecMove);
			m_PosXY.x += vecMove.x * fMove;
			m_PosXY.y += vecMove.y * fMove;
			vecMove.x = vecTarget.x - m_PosXY.x;
			vecMove.y = vecTarget.y - m_PosXY.y;
			float len = CJunMath.getJunVec2Length(vecMove);
			if (len <= fMove && nSelectedAni == 0) {
				layerThis.SetGameOver();
			} else {
				nFrameCount++;
				if (nFrameCount >= aniSet.get(nSelectedAni)
						.size()) {
					if (nSelectedAni == 2 || nSelectedAni == 3) {
						m_attain.AddKillCount();
						return false;
					}
					if (nSelectedAni == 1) {
						if (fHP <= 0) {
							nSelectedAni = 2;
							float fv = m_audioManager
									.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_jombidead, fv, fv, 0, 0,
									1.0f);

						} else {
							nSelectedAni = 0;
						}
					}
					nFrameCount = 0;
				}
				CCNode node = (CCNode) aniSet.get(nSelectedAni)
						.get(nFrameCount);
				node.setPosition(m_PosXY.x, m_PosXY.y);
				return true;
			}
			return false;
		}

		/**
		 * Hit boxes come per frame from the sprite data. Rect y and dy grow downward, so they are
		 * subtracted. When flipped, x and dx are mirrored about the position.
		 */
		public boolean isHit(float fX, float fY) {
			int nCount = spm.getObjectCount(m_data, nSelectedAni,
					nFrameCount);
			for (int i = 0; i < nCount; i++) {
				if (!m_bFlip) {
					SpriteManager.AEERECT body = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float b_x1 = m_PosXY.x + body.x * m_fOrgScale
							* m_fDisScale;
					float b_y1 = m_PosXY.y - body.y * m_fOrgScale
							* m_fDisScale;
					float b_x2 = b_x1 + body.dx * m_fOrgScale * m_fDisScale;
					float b_y2 = b_y1 - body.dy * m_fOrgScale * m_fDisScale;
					if (fX > b_x1 && fX < b_x2 && fY < b_y1 && fY > b_y2) {
						return true;
					}
				} else {
					SpriteManager.AEERECT body = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float b_x1 = m_PosXY.x - body.x * m_fOrgScale
							* m_fDisScale;
					float b_y1 = m_PosXY.y - body.y * m_fOrgScale
							* m_fDisScale;
					float b_x2 = b_x1 - body.dx * m_fOrgScale * m_fDisScale;
					float b_y2 = b_y1 - body.dy * m_fOrgScale * m_fDisScale;
					if (fX < b_x1 && fX > b_x2 && fY < b_y1 && fY > b_y2) {
						return true;
					}
				}
			}
			return false;
		}
		
		public boolean isHitHead(float fX, float fY) {
			int nCount = spm.getDamageCount(m_data, nSelectedAni,
					nFrameCount);
			for (int i = 0; i < nCount; i++) {
				if (!m_bFlip) {
					SpriteManager.AEERECT body = spm.getDamageArea(m_data, nSelectedAni,
							nFrameCount, i);
					float b_x1 = m_PosXY.x + body.x * m_fOrgScale
							* m_fDisScale;
					float b_y1 = m_PosXY.y - body.y * m_fOrgScale
							* m_fDisScale;
					float b_x2 = b_x1 + body.dx * m_fOrgScale * m_fDisScale;
					float b_y2 = b_y1 - body.dy * m_fOrgScale * m_fDisScale;
					if (fX > b_x1 && fX < b_x2 && fY < b_y1 && fY > b_y2) {
						return true;
					}
				} else {
					SpriteManager.AEERECT body = spm.getDamageArea(m_data, nSelectedAni,
							nFrameCount, i);
					float b_x1 = m_PosXY.x - body.x * m_fOrgScale
							* m_fDisScale;
					float b_y1 = m_PosXY.y - body.y * m_fOrgScale
							* m_fDisScale;
					float b_x2 = b_x1 - body.dx * m_fOrgScale * m_fDisScale;
					float b_y2 = b_y1 - body.dy * m_fOrgScale * m_fDisScale;
					if (fX > b_x2 && fX < b_x1 && fY < b_y1 && fY > b_y2) {
						return true;
					}
				}
			}
			return false;
		}
		
		public void Hit(float fDemage) {
			if (nSelectedAni == 2 || nSelectedAni == 3)
				return;
			fHP -= fDemage;
			SetAni(1);
			float fv = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombiscream, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			CVibratorManager.SetVibe(150L);
		}

		public void HeadHit() {
			SetAni(3);
			float fv = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombihit, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);
			sound_pool.play(sound_jombidead, fv * 2.0f, fv * 2.0f, 0, 0, 1.0f);

			if (fHP >= 12.0f) {
				layerThis.nEasyOP++;
			}
			fHP = 0.0f;
			CVibratorManager.SetVibe(300L);
		}
	}

	class CJombieMiss extends CJunAniSprite {
		float	m_fOrgScale	= 1.0f / 6.0f;
		float	m_fRot		= 0.0f;

		public CJombieMiss(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
			// The rotation is chosen once and kept for the object's whole life, so the mark does
			// not spin between frames.
			m_fRot = (float) (Math.random() * 360.0);
		}

		
		void visit(GL10 gl, float fScale) {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			aniSet.get(nSelectedAni)
			.get(nFrameCount).setScale(m_fOrgScale * fScale);
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			node.setRotation(m_fRot);
			super.visit(gl, fScale);
		}

		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni)
					.size()) {
				// After one pass of the animation, a miss mark is left at the same spot, and false
				// tells the caller this object is finished.
				CreateMissMark(m_PosXY.x, m_PosXY.y);
				return false;
			}
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

	}

	/**
	 * Each animation is a map from frame index to its own CCNode. Only the node for the current
	 * nSelectedAni and nFrameCount is positioned and drawn, so every frame change must reposition
	 * the new node.
	 */
	class CJunAniSprite extends CJunObject {

		int														nFrameCount	= 0;
		int														nSelectedAni	= 0;
		ArrayList<HashMap<Integer, CCNode>>	aniSet			= new ArrayList<HashMap<Integer, CCNode>>();
		SpriteManager.STSpriteData							m_data;

		CJunAniSprite(SpriteManager.STSpriteData data, float fPosX, float fPosY) {
			for (int i = 0; i < data.aniCount; i++) {
				aniSet.add(i, new HashMap<Integer, CCNode>());
				for (int j = 0; j < data.pAni[i].frameLinkCount; j++) {
					CCNode frame = spm.getNewFrame(data, i, j);
					aniSet.get(i).put(j, frame);
				}
			}
			// Only the first frame of animation 0 is placed here. Other frames get their position
			// when they become current.
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setPosition(fPosX, fPosY);
			aniSet.get(nSelectedAni).get(nFrameCount)
				.setAnchorPoint(0, 0);

			m_PosXY.x = fPosX;
			m_PosXY.y = fPosY;
			m_data = data;
		}

		void Relese() {
			nSelectedAni = 0;
			nFrameCount = 0;
			super.Relese();
		}

		void visit(GL10 gl, float fScale) {
			CCNode frame = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			if (m_BG != null) {
				// The shake offset is added to whatever position the node holds. Subclasses set a
				// fresh position before calling this, so the offset does not build up across
				// frames.
				if (layerThis.m_BG.m_bShake) {
					float fxx = frame.getPosition().x;
					float fyy = frame.getPosition().y;
					float fsx = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
					float fsy = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
					frame.setPosition(fxx + fsx, fyy + fsy);
				}
			}
			if (frame != null)
				frame.visit(gl);

		}

		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			// The base animation loops forever and always returns true.
			if (nFrameCount >= aniSet.get(nSelectedAni)
					.size())
				nFrameCount = 0;
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0,0);
			return true;
		}

		public void updatePos() {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);

			if (node != null)
				node.setPosition(m_PosXY.x, m_PosXY.y);

		}

		public void SetAni(int nAni) {
			nSelectedAni = nAni;
			// Restarting at frame 0 is needed because the old frame index may exceed the new
			// animation's length.
			nFrameCount = 0;
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			if (node != null)
				node.setPosition(m_PosXY.x, m_PosXY.y);
		}

		public void SetPosition(float fPosX, float fPosY) {
			m_PosXY.x = fPosX;
			m_PosXY.y = fPosY;
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			if (node != null)
				node.setPosition(m_PosXY.x, m_PosXY.y);
		}
	}

	class CJunFontEffect extends CJunAniSprite {

		void visit(GL10 gl, float fScale) {
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			super.visit(gl, fScale);

		}

		public CJunFontEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			// The font effect plays once and then reports false.
			if (nFrameCount >= aniSet.get(nSelectedAni)
					.size())
				return false;
			CCNode node = (CCNode) aniSet.get(nSelectedAni)
					.get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			return true;

		}

	}

}
