package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.utils.BufferProvider;

public class TraningLayer extends CJunLayer
{
	// Full-screen colored quad drawn without texture.
	class CFillter
	{
		FloatBuffer vertexes;
		FloatBuffer colors;

		float m_fRed;
		float m_fGreen;
		float m_fBlue;
		float m_fAlpha;

		float transformGL_[] = new float[16];

		CGAffineTransform transform_ = CGAffineTransform.identity();

		public CFillter(float fRed, float fGreen, float fBlue, float fAlpha)
		{
			vertexes = BufferProvider.createFloatBuffer(4 * 3);
			colors = BufferProvider.createFloatBuffer(4 * 4);

			SetColor(fRed, fGreen, fBlue, fAlpha);

			vertexes.position(0);

			// Strip order top-left, bottom-left, top-right, bottom-right covers a fixed 800x480
			// area.
			vertexes.put(0).put(480).put(0);
			vertexes.put(0).put(0).put(0);
			vertexes.put(800).put(480).put(0);
			vertexes.put(800).put(0).put(0);
			
			vertexes.position(0);
		}

		public void SetColor(float fRed, float fGreen, float fBlue, float fAlpha)
		{
			// Writes start at position 0, since the new buffer and the rewind below both leave it
			// there; 16 floats fill it exactly.
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);

			colors.position(0);
		}

		public void visit(GL10 gl, float fOrgScale, float fScale)
		{
			gl.glPushMatrix();

			transform_.setToIdentity();
			transform_.translate(0, 0);
			transform_.scale(1, 1);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);

			gl.glMultMatrixf(transformGL_, 0);

			// Texturing is off for this untextured quad and switched back on afterwards for the
			// nodes drawn next.
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);

			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_TEXTURE_2D);

			gl.glPopMatrix();
		}
	}

	class CShooted
	{
		public CShooted(float fTime, float X, float Y)
		{
			fShootedTime = fTime;

			fX = X;
			fY = Y;
		}

		float fX = 0;
		float fY = 0;

		float fShootedTime = 0;
	}

	class CExplosion
	{
		HashMap<Integer, CCNode> ExplosionFrames = new HashMap<Integer, CCNode>();

		int nExplosionFrameCount = 0;
		public static final boolean isAlive = true;

		float m_fPosX;
		float m_fPosY;

		public CExplosion(float fPosX, float fPosY)
		{
			for (int i = 0; i < ExpSpriteData.pAni[1].frameLinkCount; i++)
			{
				CCNode frame = spm.getNewFrame(ExpSpriteData, 1, i);
				// Explosions are drawn at half the scope zoom.
				frame.setScale(aimLayer.fScopeZoomScale / 2.0f);
				ExplosionFrames.put(i, frame);
			}

			ExplosionFrames.get(nExplosionFrameCount).setPosition(width / 2.0f, height / 2.0f);
			// The aim layer's offset grows with zoom; with aim x 100 and zoom 2 the frame moves
			// 100 left, then follows the background scroll.
			float fOffX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);

			ExplosionFrames.get(nExplosionFrameCount).setPosition(fPosX - fOffX + layerThis.m_BG.m_fOrgScrollX,
					fPosY - fOffY + layerThis.m_BG.m_fOrgScrollY);
			ExplosionFrames.get(nExplosionFrameCount).setAnchorPoint(0.0f, 0.0f);

			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}

		void visit(GL10 gl)
		{
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);

			if (node != null)
			{
				node.visit(gl);
			}
		}

		boolean FrameMove(float fElapsedTime)
		{
			// Advances one frame per call whatever the elapsed time. Past the last frame all
			// frames are released and false is returned, so the caller must drop this explosion.
			nExplosionFrameCount++;
			if (nExplosionFrameCount >= ExplosionFrames.size())
			{
				int n = ExplosionFrames.size();
				for (int i = 0; i < n; i++)
				{
					ExplosionFrames.get(i).removeAllChildren(true);
					ExplosionFrames.get(i).cleanup();
				}

				ExplosionFrames.clear();

				return false;
			}
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);
			float fOffX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);

			node.setPosition(m_fPosX - fOffX + layerThis.m_BG.m_fOrgScrollX,
					m_fPosY - fOffY + layerThis.m_BG.m_fOrgScrollY);
			node.setAnchorPoint(0.0f, 0.0f);

			return true;
		}

		public void updatePos()
		{
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);

			float fOffX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);

			if (node != null)
			{
				node.setPosition(m_fPosX - fOffX + layerThis.m_BG.m_fOrgScrollX,
						m_fPosY - fOffY + layerThis.m_BG.m_fOrgScrollY);
			}
		}
	}

	class CCharacter
	{
		float fCharacterFrameCount = 0;

		ArrayList<HashMap<Integer, CCNode>> CharacterFrames = new ArrayList<HashMap<Integer, CCNode>>();
		int nSelectedFrames = 3;

		LinkedList<CShooted> listShooted = new LinkedList<CShooted>();
		LinkedList<CShooted> delList = new LinkedList<CShooted>();
		float fPlayTime = 0;

		boolean bShootAfterReady = false;

		float m_fPosX;
		float m_fPosY;

		void Init(float fPosX, float fPosY)
		{
			fCharacterFrameCount = 0;
			nSelectedFrames = 3;
			bShootAfterReady = false;

			fPlayTime = 0;

			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}

		public CCharacter(float fPosX, float fPosY)
		{
			int i = 0;
			// 기존 총 모양을 지운다.

			for (i = 0; i < CharSpriteData.imgCount; i++)
			{
				int nImageID = CharSpriteData.pImageID[i];
				// Drops every image in the 800 to 850 rifle range from both the texture cache and
				// spm, so the equipped rifle's images are loaded fresh below.
				if (nImageID >= 800 + 0 && nImageID <= 800 + 50)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sprite/" + nImageID + ".png");
					spm.SpriteBitmap.remove(Integer.valueOf(nImageID));
				}
			}

			// 읽는다.
			for (i = 0; i < 5; i++)
			{
				// Each rifle grade owns a block of ten IDs; grade 2 gives 821 to 825, which
				// replace image slots 16 to 20 of the character sprite data.
				int nImageID = 800 + nRifleGrade[UserInfo.nEquipedRifle] * 10 + i + 1;
				CharSpriteData.pImageID[16 + i] = nImageID;
				CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sprite/" + nImageID + ".png");
				spm.SpriteBitmap.put(nImageID, tex);
			}

			for (int j = 0; j < CharSpriteData.aniCount; j++)
			{
				CharacterFrames.add(j, new HashMap<Integer, CCNode>());

				for (i = 0; i < CharSpriteData.pAni[j].frameLinkCount; i++)
				{
					CCNode frame = spm.getNewFrame(CharSpriteData, j, i);
					// Frames are laid out for 800x480 and are stretched to the actual screen size.
					frame.setScaleX(width / 800.0f);
					frame.setScaleY(height / 480.0f);

					CharacterFrames.get(j).put(i, frame);
				}
			}

			fCharacterFrameCount = 0;
			int nFrameCount = (int) fCharacterFrameCount;
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setPosition(fPosX, fPosY);
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setAnchorPoint(0.0f, 0.0f);

			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}

		void visit(GL10 gl)
		{
			// 기본 상태
			int nFrameCount = (int) fCharacterFrameCount;
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setPosition(m_fPosX, m_fPosY);

			// 기본상태
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			if (node != null)
			{
				// 줌인 상태에서는 반투명으로 라이플을 보여준다.
				if (aimLayer.getPosition().x < (width / 2.0f) && aimLayer.getPosition().y < (height / 2.0f)
						&& aimLayer.bZoomIn == true)
				{
					int i = 0;
					int n = node.getChildren().size();

					for (i = 0; i < n; i++)
					{
						// Every child of a character frame is expected to be a CCSprite.
						CCSprite sprite = (CCSprite) node.getChildren().get(i);
						sprite.setOpacity(255 / 2);
					}

					node.visit(gl);

					i = 0;
					n = node.getChildren().size();

					for (i = 0; i < n; i++)
					{
						CCSprite sprite = (CCSprite) node.getChildren().get(i);
						sprite.setOpacity(255);
					}
				}
				else
				{
					node.visit(gl);
				}

			}
		}

		boolean FrameMove(float fElapsedTime)
		{
			fPlayTime += fElapsedTime;

			// Ten animation frames per second; 0.25 s of elapsed time advances 2.5 frames.
			fCharacterFrameCount += fElapsedTime * 10;
			int nFrameCount = (int) fCharacterFrameCount;

			// The follow-up sound plays once, on frame 4 of the shoot animation; clearing the flag
			// stops it repeating while the truncated frame stays 4.
			if (nSelectedFrames == 2 && nFrameCount == 4)
			{
				if (bShootAfterReady == true)
				{
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_shootafter, fVolume, fVolume, 0, 0, 1.0f);

					// 여기가 발사후 설정
					bShootAfterReady = false;
				}
			}

			if (nSelectedFrames == 2)
			{
				// 총소리후에 총알 생성한다.
				int i = 0;
				int n = listShooted.size();
				CShooted shooted;

				while (i < n)
				{
					shooted = listShooted.get(i);

					// The shot time equals fPlayTime at the trigger, so the bullet spawns on the
					// next update, at the aim position captured then.
					if (fPlayTime - shooted.fShootedTime >= 0)
					{
						CTraningLayerBullet bullet;
						if (layerThis.m_BG.m_bShake)
						{
							bullet = new CTraningLayerBullet(BulletSpriteData, shooted.fX, shooted.fY);
							listBullet.add(bullet);
						}
						else
						{
							bullet = new CTraningLayerBullet(BulletSpriteData, shooted.fX, shooted.fY);
							listBullet.add(bullet);
						}
						delList.add(shooted);
					}
					i++;
				}

				// Removal is deferred to delList so the indexed loop above keeps its size and
				// indices.
				i = 0;
				n = delList.size();

				while (i < n)
				{
					listShooted.remove(delList.get(i));
					i++;
				}
				delList.clear();
			}

			// 모든 스프라이트 프레임이 끝났으면.
			if (nFrameCount >= CharacterFrames.get(nSelectedFrames).size())
			{
				// 사격이 끝났으나, 다시 줌인 상태인 경우
				if (aimLayer.bZoomIn)
				{
					if (nSelectedFrames != 0)
						nSelectedFrames = 0;
				}
				// 사격이 끝났으나, 다시 줌아웃 상태인 경우
				else
				{
					if (nSelectedFrames != 3)
						nSelectedFrames = 3;
				}
				nFrameCount = 0;
				fCharacterFrameCount = 0;
			}

			// 포트가 계속 흔들린다.
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			if (layerThis.m_BG.m_bShake)
			{
				// The shake offset for the current step comes from the background's tables, so the
				// rifle moves with the screen.
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];

				node.setPosition(m_fPosX + fShakeX, m_fPosY + fShakeY);
			}
			else
			{
				node.setPosition(m_fPosX, m_fPosY);
			}
			node.setAnchorPoint(0.0f, 0.0f);

			return true;
		}

		void SetZoomIn()
		{
			nSelectedFrames = 5;
			fCharacterFrameCount = 0;
		}

		void SetZoomOut()
		{
			nSelectedFrames = 4;
			fCharacterFrameCount = 0;
		}

		void SetShoot()
		{
			nSelectedFrames = 2;
			fCharacterFrameCount = 0;

			int nFrameCount = (int) fCharacterFrameCount;

			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			node.setPosition(m_fPosX, m_fPosY);

			listShooted.add(new CShooted(fPlayTime, aimLayer.getPosition().x, aimLayer.getPosition().y));
			bShootAfterReady = true;

			// 진동효과
			CVibratorManager.SetVibe(500L);
		}

		void SetReload()
		{
			nSelectedFrames = 1;
			fCharacterFrameCount = 0;

			// 포트가 계속 흔들린다.
			int nFrameCount = (int) fCharacterFrameCount;
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			if (layerThis.m_BG.m_bShake)
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];

				node.setPosition(m_fPosX + fShakeX, m_fPosY + fShakeY);
			}
			else
			{
				node.setPosition(m_fPosX, m_fPosY);
			}
		}

		void Release()
		{
			// This clears the layer's shared CharSpriteData; no new CCharacter can be built until
			// it is set again.
			CharacterFrames.clear();
			CharSpriteData = null;
		}
	}

	class CFailedEffect extends CJunAniSprite
	{
		float fTime = 0;

		public CFailedEffect(SpriteManager.STSpriteData d, float AniPosX, float AniPosY)
		{
			super(d, AniPosX, AniPosY);
		}

		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0.5f, 0.5f);
			node.setScale(fScale);

			super.visit(gl, fScale);
		}

		void Init()
		{
			fTime = 0;
			nSelectedAni = 0;
			nFrameCount = 0;
		}

		@Override
		boolean FrameMove(float fElapsedTime)
		{
			fTime += fElapsedTime;

			nFrameCount++;

			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni == 0)
				{
					nSelectedAni = 1;
				}
				else
				{
					// Set 0 plays once, then set 1 loops until at least 2 s have passed; the time
					// is checked only when a loop ends, then user data is saved and the effect
					// ends.
					if(fTime >= 2)
					{
						UserInfo.FileSave();
						return false;
					}
				}

				nFrameCount = 0;
			}

			return true;
		}
	}

	class CComboMarkEffect extends CJunFontEffect
	{
		float m_fOffX = 0;
		float m_fOffY = 0;
		float m_fAlpha = 1.0f;

		int m_nCiphers = 0;

		CCLabelAtlas lblaNum = CCLabelAtlas.label("0", "sorce/553_FontEffect_combo.png", 23, 29, '0');
		CCSprite sprComboMark = CCSprite.sprite("sorce/554_FontEffect_combo.png");

		public CComboMarkEffect(SpriteManager.STSpriteData d, float fX, float fY)
		{
			super(d, fX, fY);

			sprComboMark.setAnchorPoint(0, 0);

			m_nCiphers = 0;
		}

		@Override
		void Relese()
		{
			// Resets the fade so a reused effect starts opaque at its base position.
			m_fAlpha = 1.0f;
			m_fOffY = 0;

			sprComboMark.setOpacity(255);
			lblaNum.setOpacity(255);

			super.Relese();
		}

		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;

			if (nFrameCount == 1)
			{
				CreateComboBMark(m_PosXY.x, m_PosXY.y);
			}

			// On the second frame a white flash starts at 0.7 alpha.
			if (nFrameCount == 2)
			{
				layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				layerThis.m_fWhiteOutAlpha = 0.7f;
				layerThis.schedule("KillWhiteOut", 0.05f);
				layerThis.schedule("FrameMoveWhiteOut", 0.05f);

			}

			// After the main animation, six more updates fade the number and mark out while they
			// drift upward.
			if (nFrameCount >= aniSet.get(nSelectedAni).size() + 6)
			{
				return false;
			}

			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				m_fOffY += fElapsedTime * 10;
				m_fAlpha -= fElapsedTime * 10 / 6;

				sprComboMark.setOpacity((int) (m_fAlpha * 255));
				lblaNum.setOpacity((int) (m_fAlpha * 255));
			}
			else
			{
				if (nFrameCount < aniSet.get(nSelectedAni).size())
				{
					CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
					node.setPosition(m_PosXY.x, m_PosXY.y);
				}
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale)
		{
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
				float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);

				float fX = (m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale);
				float fY = (m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);

				// The digits sit left of the mark with a 5 px gap split between them; m_fOffX
				// centres the pair on the anchor.
				lblaNum.setPosition(m_fOffX + fX - 23 * m_nCiphers - 5.0f / 2, m_fOffY + fY);
				lblaNum.visit(gl);

				sprComboMark.setPosition(m_fOffX + fX + 5.0f / 2, m_fOffY + fY);
				sprComboMark.visit(gl);

				return;
			}

			super.visit(gl, fScale);
		}

		/**
		 * Counts decimal digits for 1 to 9999, e.g. 250 gives 3; zero or negative gives 1 and
		 * anything from 10000 up is capped at 4.
		 */
		int GetCiphers(int nNum)
		{
			int nMax = 1000;

			for (int i = 4; i > 0; i--)
			{
				if (nNum / nMax >= 1)
					return i;

				nMax /= 10;
			}

			return 1;
		}

		void SetNum(int nNum)
		{
			m_nCiphers = GetCiphers(nNum);

			lblaNum.setString("" + nNum);

			// The group is the digits (23 px each) plus the 149-wide mark plus 0.625, halved; for
			// 2 digits (46 + 149 + 0.625) / 2 = 97.8125, so m_fOffX = -51.1875 and the pair spans
			// about -99.7 to +100.3 around the anchor.
			float fHarf = (m_nCiphers * 23.0f + 149.0f + 0.625f) / 2.0f;

			// 콤보수가 숫자로 된판이라 fOffX 를 조정해야함
			m_fOffX = fHarf - 149.0f;
		}
	}

	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData d, float fX, float fY)
		{
			super(d, fX, fY);
		}

		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			if (node != null)
			{
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale,
						m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
				node.setScale(2.0f);
			}

			super.visit(gl, fScale);
		}
	}

	List<CTraningLayerBullet> listBullet = new LinkedList<CTraningLayerBullet>();
	CJunImage_2Pieces m_BG;
	AimLayer aimLayer;
	SpriteManager spm;
	SpriteManager.STSpriteData BulletSpriteData;
	SpriteManager.STSpriteData CharSpriteData;
	SpriteManager.STSpriteData ExpSpriteData;
	float m_fOrgWhiteOutAlpha = 0;
	float m_fWhiteOutAlpha = 0;

	TraningLayer layerThis;

	int sound_shootafter;

	SoundPool sound_pool;
	AudioManager m_audioManager;
}
