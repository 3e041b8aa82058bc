package qualeren.jun.sniper;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor4B;

/**
 * Training stage layer. It keeps one list per kind of target, bullet and effect; the scope view in
 * AimLayer reads these lists every frame to redraw them zoomed.
 */
public class TraningLayer extends CJunLayer
{
	CCharacter					character;
	CJunImage_2Pieces			m_BG;

	List<CTargetDrum>			listTargetDrum			= new LinkedList<CTargetDrum>();
	List<CTargetStayPannel>		listTargetStayPannel	= new LinkedList<CTargetStayPannel>();
	List<CTargetMovePannel>		listTargetMovePannel	= new LinkedList<CTargetMovePannel>();
	List<CTargetSpeedPannel>	listTargetSpeedPannel	= new LinkedList<CTargetSpeedPannel>();
	List<CTraningLayerBullet>	listBullet				= new LinkedList<CTraningLayerBullet>();
	List<CJombieMiss>			listJombieMiss			= new LinkedList<CJombieMiss>();
	List<CJunFontEffect>		listOneKill				= new LinkedList<CJunFontEffect>();
	List<CJunFontEffect>		listGood				= new LinkedList<CJunFontEffect>();
	List<CJunFontEffect>		listOut					= new LinkedList<CJunFontEffect>();
	List<CJunFontEffect>		listMiss				= new LinkedList<CJunFontEffect>();
	List<CJunFontEffect>		listCombo				= new LinkedList<CJunFontEffect>();
	List<CComboBMarkEffect>		listComboB				= new LinkedList<CComboBMarkEffect>();
	List<CWall>					listWall				= new LinkedList<CWall>();

	LinkedList<COPCrashEffect>	listOPEffect	= new LinkedList<COPCrashEffect>();
	LinkedList<COPSeedEffect>	listOPSeed		= new LinkedList<COPSeedEffect>();

	boolean bNightMode = false;
	float fNightOpacity = 0;

	TraningLayer layerThis;

	SpriteManager.STSpriteData	ScopeASpriteData;
	SpriteManager.STSpriteData	ScopeBSpriteData;
	SpriteManager.STSpriteData	ScopeDelayData;


	class CBackGroundStage1 extends CJunImage_2Pieces
	{
		public CBackGroundStage1()
		{
			super();

			// Both textures go into the shared cache under these paths, and Release removes them
			// by the same strings, so the paths must stay identical in both places.
			this.textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Training_a_a.png");
			this.textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Training_a_b.png");

			// An 800x480 picture laid out on 512x512 tiles, as the two texture halves show.
			fWidth = 800.0f;
			fHeight = 480.0f;

			fTileX = 512;
			fTileY = 512;

			CreateMesh();

		}

		@Override
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Training_a_b.png");
			
			this.textures[0] = null;
			this.textures[1] = null;
		}
	}

	class CBackGroundStage2 extends CJunImage_1Pieces
	{
		public CBackGroundStage2()
		{
			super();

			this.textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10001_a.png");
			this.textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10001_b.png");

			fWidth = 800.0f;
			fHeight = 480.0f;

			fTileX = 512;
			fTileY = 512;

			CreateMesh();

		}

		@Override
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10001_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10001_b.png");
			
			this.textures[0] = null;
			this.textures[1] = null;
		}
	}



	/**
	 * Crosshair sprite for the zoomed scope. Once a non-zero animation has played to its end, it
	 * falls back to animation 0.
	 */
	class CScopeASprite extends CJunAniSprite
	{
		float				m_fScale	= 1.0f;

		public CScopeASprite(SpriteManager.STSpriteData obj, float fScale, float fPosX, float fPosY)
		{
			super(obj, fPosX, fPosY);

			m_fScale = fScale;

		}

		@Override
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;

			// Wrapping here means an animation started by SetAni(1) plays once, after which the
			// idle loop resumes.
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni != 0)
				{
					nSelectedAni = 0;
				}
				nFrameCount = 0;
			}

			CCNode sprite = aniSet.get(nSelectedAni).get(nFrameCount);
			sprite.setPosition(m_PosXY.x, m_PosXY.y);
			// Anchor and scale are set again on every frame because each frame is a separate node.
			sprite.setAnchorPoint(0.0f, 0.0f);
			sprite.setScale(m_fScale);

			return true;
		}

	}

	/**
	 * Draws the aim. While zoomed in, it redraws the scene magnified inside the scope shape
	 * through the stencil buffer. Otherwise it shows only the plain crosshair.
	 */
	class AimLayer extends CCLayer
	{
		CCSprite[]						sprTargets;
		float							m_fWhiteOutAlpha	= 0;

		CCSprite						sprAimStencil		= null;

		CCSprite						sprAimCircle		= null;
		CScopeASprite					sprAimCrossA		= null;
		CJunAniSprite					sprAimCrossB		= null;

		boolean							bZoomIn				= false;

		float							fScopeZoomScale		= 8.0f;
		float							fScopeScale			= 1.2f;
		float							fSpeed				= 1.0f;
		CScopeDelay						sprDelay			= null;
		float							fScopeSize;
		float							fhScopeSize;

		 /**
		  * Offsets the node by the background's current shake entry only for this draw. The stored
		  * position is restored afterwards, so the shake never builds up.
		  */
		 public void visit_width_Shake(GL10 gl, CCNode objCCNode)
		 {
			if (layerThis.m_BG.m_bShake == true)
			{
				float preX = objCCNode.getPosition().x;
				float preY = objCCNode.getPosition().y;

				float fAdjustPosX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fAdjustPosY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];

				objCCNode.setPosition(preX + fAdjustPosX, preY + fAdjustPosY);
				objCCNode.visit(gl);
				objCCNode.setPosition(preX, preY);
			}
			else
			{
				objCCNode.visit(gl);
			}
		 }
		
		@Override
		public void visit(GL10 gl)
		{
			if (bZoomIn)
			{
				// Write the scope shape into the stencil buffer only
				gl.glEnable(GL10.GL_STENCIL_TEST);
				// The alpha test discards transparent texels, so only the visible scope shape
				// marks the stencil.
				gl.glEnable(GL10.GL_ALPHA_TEST);
				gl.glAlphaFunc( GL10.GL_GREATER, 0.0f );
				gl.glClearStencil(0);
				// GL_NEVER fails every fragment, so no colour is written. The fail op (INCR) then
				// sets the stencil wherever the shape is drawn.
				gl.glStencilFunc(GL10.GL_NEVER, 1, 1);
				gl.glStencilOp(GL10.GL_INCR,GL10.GL_INCR,GL10.GL_INCR );

				visit_width_Shake(gl, sprAimStencil);

				gl.glDisable(GL10.GL_ALPHA_TEST);
				
				// Draw the zoomed scene only inside the scope shape
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp( GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP );

				gl.glEnable(gl.GL_SCISSOR_TEST);

				// The background is drawn first, at the zoom scale, so everything after it sits on
				// top.
				layerThis.m_BG.visit(gl, 1.f, fScopeZoomScale);

				// Every list added here must hold CJunObject subclasses, or the casts below fail
				// at run time.
				ArrayList<CJunObject> arraySortedObjects = new ArrayList<CJunObject>();

				for (int i = 0, size = listWall.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listWall
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}

				for (int i = 0, size = listBullet.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listBullet
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listJombieMiss.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listJombieMiss
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listOPSeed.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listOPSeed
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listOPEffect.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listOPEffect
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listTargetDrum.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listTargetDrum
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}

				for (int i = 0, size = listTargetStayPannel.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listTargetStayPannel
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}
				for (int i = 0, size = listTargetMovePannel.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listTargetMovePannel
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}

				for (int i = 0, size = listTargetSpeedPannel.size(); i < size; i++)
				{
					CJunObject sprite = (CJunObject) listTargetSpeedPannel
							.get(i);
					if (sprite != null)
					{
						arraySortedObjects.add(sprite);
					}
				}

				// Sort by depth (m_fPosZ)
				if (arraySortedObjects.size() > 1)
				{
					for (int i = 1, size = arraySortedObjects.size(); i < size; i++)
					{
						for (int j = 0, size2 = arraySortedObjects.size() - 1; j < size2; j++)
						{
							CJunObject Me = arraySortedObjects.get(j);
							CJunObject Next = arraySortedObjects.get(i);

							if (Me.m_fPosZ > Next.m_fPosZ)
							{
								arraySortedObjects.set(j, Next);
								arraySortedObjects.set(i, Me);
							}

						}
					}
				}

				// Objects are drawn in list order after sorting, so later entries cover earlier
				// ones.
				for (int i = 0, size = arraySortedObjects.size(); i < size; i++)
				{
					CJunObject Me = arraySortedObjects.get(i);
					Me.visit(gl, fScopeZoomScale);
				}

				if (layerThis.bNightMode == true)
				{
					// Example: with fNightOpacity at 1 the tint gets opacity 255 * 0.4 = 102. It
					// is drawn before the text effects so the text is not tinted.
					m_NightFillter.setOpacity((int)(255.0f * layerThis.fNightOpacity * 0.4f));
					m_NightFillter.visit(gl);
				}
				for (int i = 0, size = listOneKill.size(); i < size; i++)
				{
					CJunFontEffect Me = listOneKill.get(i);
					Me.visit(gl, fScopeZoomScale);
				}

				for (int i = 0, size = listGood.size(); i < size; i++)
				{
					CJunFontEffect Me = listGood
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}

				for (int i = 0, size = listMiss.size(); i < size; i++)
				{
					CJunFontEffect Me = listMiss
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}
				for (int i = 0, size = listCombo.size(); i < size; i++)
				{
					CJunFontEffect Me = listCombo
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}

				for (int i = 0, size = listComboB.size(); i < size; i++)
				{
					CComboBMarkEffect Me = listComboB
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}
				
				// listOut is drawn last, so it appears above the other text effects.
				for (int i = 0, size = listOut.size(); i < size; i++)
				{
					CJunFontEffect Me = listOut
							.get(i);
					Me.visit(gl, fScopeZoomScale);
				}
				
				gl.glDisable(gl.GL_SCISSOR_TEST);

				// The stencil is off from here on, so the scope frame and overlays are drawn
				// unclipped over the whole view.
				gl.glDisable(GL10.GL_STENCIL_TEST);

				{
					if (m_fWhiteOutAlpha > 0.0f)
					{
						// The stencil sprite is reused as a white flash whose opacity follows
						// m_fWhiteOutAlpha.
						sprAimStencil.setOpacity((int)(255.0f*m_fWhiteOutAlpha));
						visit_width_Shake(gl, sprAimStencil);
					}
					// 0.0020833334 is 1/480, so the scale follows the screen height against a 480
					// base. A 720-pixel-high screen gives 1.5.
					sprAimCrossA.visit(gl, TraningLayer.this.height * 0.0020833334f);

					visit_width_Shake(gl, sprAimCircle);

					sprDelay.visit(gl, TraningLayer.this.height * 0.0020833334f);
				}

			}
			else
			{
				sprAimCrossB.visit(gl, TraningLayer.this.height * 0.0020833334f);
			}

		}
		
		@Override
		public void draw(GL10 gl)
		{
			super.draw(gl);
			
		}

		CCColorLayer m_NightFillter;
		
		public AimLayer()
		{
			UserInfo.CScopeInfo ScopeInfo = (UserInfo.CScopeInfo) UserInfo.listScope.get(UserInfo.nEquipedScope);

			// Scope fScale is applied with a 0.01 factor. Example: an fScale of 150 gives a scope
			// scale of 1.8 and, below, a zoom of 12.
			fScopeScale = 1.2f * ScopeInfo.fScale * 0.01f;

			sprAimStencil = CCSprite.sprite("sorce/scope_white256.png");
			sprAimStencil.setPosition(TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);
			sprAimStencil.setAnchorPoint(0.5f, 0.5f);
			fScopeSize = sprAimStencil.getTexture().getWidth();
			fhScopeSize = sprAimStencil.getTexture().getWidth() / 2.0f;

			fScopeZoomScale =  8.0f * ScopeInfo.fScale * 0.01f;
			
			sprAimStencil.setScale(fScopeScale * 1.1f);

			sprAimCrossA = new CScopeASprite(ScopeASpriteData, fScopeScale, TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);
			sprDelay = new CScopeDelay(ScopeDelayData, fScopeScale, TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);

			sprAimCircle = CCSprite.sprite("sorce/Scope_a.png");

			sprAimCircle.setPosition(TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);
			
			sprAimCircle.setScale(fScopeScale / 480.0f * TraningLayer.this.height);

			sprAimCrossB = new CJunAniSprite(ScopeBSpriteData, TraningLayer.this.width / 2.0f, TraningLayer.this.height / 2.0f);

			
			// The fill is fixed at 800x480, green at opacity 76 (255 * 0.3).
			m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 255, 0, (int)(255.0f*0.3f)), 800, 480);

			// The method is scheduled by its name string, so renaming AimCrossAnimation requires
			// changing this string too.
			schedule("AimCrossAnimation", 0.1f);

		}

		public void ZoomInOut()
		{
			if (bZoomIn == true)
			{
				bZoomIn = false;
				character.SetZoomOut();
			}
			else
			{
				bZoomIn = true;
				character.SetZoomIn();
			}
		}

		@Override
		public void setPosition(float x, float y)
		{
			// The aim is clamped to x in [0, width] and y in [50, height].
			if (x < 0)
			{
				x = 0;
			}
			if (x > TraningLayer.this.width)
			{
				x = TraningLayer.this.width;
			}

			if (y < 50)
			{
				y = 50;
			}
			if (y > TraningLayer.this.height)
			{
				y = TraningLayer.this.height;
			}

			super.setPosition(x, y);

			sprAimStencil.setPosition(x, y);
			sprAimCircle.setPosition(x, y);
			sprAimCrossA.SetPosition(x, y);
			sprAimCrossB.SetPosition(x, y);
			
			// The delay gauge sits 80 left of the aim point and 5 below it.
			sprDelay.SetPosition( x- 80 , y-  5);
		}

		@Override
		public void onEnter()
		{
			super.onEnter();
		}

		public void SetShoot()
		{
			sprAimCrossA.SetAni(1);
		}

		public void AimCrossAnimation(float fElapsedTime)
		{
			sprAimCrossA.FrameMove(fElapsedTime);
			sprAimCrossB.FrameMove(fElapsedTime);
		}

	}

	
	/**
	 * Breath-hold gauge. fBarLength runs from 0 to fBarMax, and the bar is 242 texture pixels wide
	 * at full.
	 */
	class CBreathHold
	{
		boolean	bHold		= false;
		float	fBarLength	= 0.0f;
		
		/**
		 * This is read from UserInfo once, when the object is created. Later level changes need a
		 * new instance.
		 */
		final float	fBarMax		= UserInfo.listStatus.get(UserInfo.nFocusLV).fFocus * 0.1f;

		CCSprite sprBar ;
		
		public CBreathHold()
		{
			fBarLength = fBarMax;

			sprBar = CCSprite.sprite("sorce/BattleUI_BreathBar.png");
			
			// layerThis must already be set before this constructor runs.
			layerThis.addChild(sprBar, 3);
			
			// 0.14125 * 800 = 113, so the bar starts 113 px left of centre at 800 wide. height/48
			// gives 10 px at 480.
			sprBar.setPosition(TraningLayer.this.width / 2.f - TraningLayer.this.width  * 0.14125f, TraningLayer.this.height * 0.020833334f);
			sprBar.setAnchorPoint(0, 0);

			sprBar.setTextureRect(0, 0, fBarLength * 242.f, 17.0f, false);

			
			sprBar.setScaleX(TraningLayer.this.width / 800.0f);
			sprBar.setScaleY(TraningLayer.this.height / 480.0f);


		}

		/**
		 * Returns false once the bar is empty, and the bar is clamped at 0.
		 */
		public boolean BreathDown(float fElapsedTime)
		{
			// Example: an fRelex of 10 drains 10 * 0.3 * 0.1 = 0.3 per second.
			float fBreathHoldSpeed = UserInfo.listStatus.get(UserInfo.nRelexLV).fRelex * (0.3f * fElapsedTime );
			fBarLength -= fBreathHoldSpeed * 0.1f;
			if (fBarLength <= 0)
			{
				fBarLength = 0;
				return false;
			}
			else
			{
				sprBar.setTextureRect(0, 0, 242.f * fBarLength / fBarMax, 17.0f, false);
			}
			return true;
		}

		public void BreathUp(float fElapsedTime)
		{
			float m_fOneSeconRate = 0.1f;
			
			// Example: an fRecover of 10 refills 10 * 0.1 = 1 per second, capped at fBarMax.
			fBarLength += UserInfo.listStatus.get(UserInfo.nRecoveryLV).fRecover * (m_fOneSeconRate * fElapsedTime);
			if (fBarLength >= fBarMax)
			{
				fBarLength = fBarMax;
			}
			sprBar.setTextureRect(0, 0, 242.f * fBarLength / fBarMax, 17.0f, false);
		}
	}

}
