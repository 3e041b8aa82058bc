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

public class GameLayer extends CJunLayer 
{
	CCharacter character;
	CJunImage_2Pieces m_BG;
	List<CJombieHit> listJombieHit = new LinkedList<CJombieHit>();
	List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();	
	List<CGameLayerBullet> listBullet = new LinkedList<CGameLayerBullet>();	
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();
	List<CJombieB> listJombieB = new LinkedList<CJombieB>();
	List<CJombieC> listJombieC = new LinkedList<CJombieC>();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();
	List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();
	List<CJombieE> listJombieE = new LinkedList<CJombieE>();
	List<CJombieF> listJombieF = new LinkedList<CJombieF>();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();
	List<CJombieH> listJombieH = new LinkedList<CJombieH>();
	List<CJombieI> listJombieI = new LinkedList<CJombieI>();
	List<CJombieJ> listJombieJ = new LinkedList<CJombieJ>();
	List<CJombieK> listJombieK = new LinkedList<CJombieK>();
	List<CJombieL> listJombieL = new LinkedList<CJombieL>();
	List<CJombieM> listJombieM = new LinkedList<CJombieM>();
	List<CJombieN> listJombieN = new LinkedList<CJombieN>();
	List<CJombieO> listJombieO = new LinkedList<CJombieO>();
	List<CJombieE_Boss> listJombieE_Boss = new LinkedList<CJombieE_Boss>();	
	List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();	
	List<CBossA_Boss24> listBossA_Boss24 = new LinkedList<CBossA_Boss24>();	
	List<CBossB_Boss25> listBossB_Boss25 = new LinkedList<CBossB_Boss25>();
	List<CJunFontEffect> listOneKill = new LinkedList<CJunFontEffect>();
	List<CJunFontEffect> listGood = new LinkedList<CJunFontEffect>();
	List<CJunFontEffect> listOut = new LinkedList<CJunFontEffect>();
	List<CJunFontEffect> listMiss = new LinkedList<CJunFontEffect>();
	List<CJunFontEffect> listCombo = new LinkedList<CJunFontEffect>();
	List<CComboBMarkEffect> listComboB = new LinkedList<CComboBMarkEffect>();
	List<CWall> listWall = new LinkedList<CWall>();	
	List<CPerson> listPerson = new LinkedList<CPerson>();
	LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();
	LinkedList<CLight> listLight = new LinkedList<CLight>();
	LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
	LinkedList<CClockBomb> listClockBomb = new LinkedList<CClockBomb>();
	LinkedList<CBottleCrashEffect> listBottleCrash = new LinkedList<CBottleCrashEffect>();
	LinkedList<CFailedTrap> listFailedTrap = new LinkedList<CFailedTrap>();
	CCrashedLight crashedLight = null;
	
	GameLayer layerThis;
    float fNightOpacity = 0;
	SpriteManager.STSpriteData ScopeASpriteData;
	SpriteManager.STSpriteData ScopeBSpriteData;
	SpriteManager.STSpriteData ScopeDelayData;
	CCColorLayer m_NightFillter;

	/**
	 * Crosshair sprite whose scale is applied again at every draw.
	 */
	class CScopeASprite extends CJunAniSprite
	{
		public CScopeASprite(SpriteManager.STSpriteData pData, float fScale, float fPosX, float fPosY)
		{
			super(pData, fPosX, fPosY);	
			m_fScale = fScale;
		}		
		
		float m_fScale = (float)1.0;

		@Override
		boolean FrameMove(float fElapsedTime) 
		{
			nFrameCount++;
			
			// Animation 1 plays once and then falls back to 0; every other animation loops.
			if( nFrameCount>=aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni==1)
					nSelectedAni=0;
					
				nFrameCount=0;
			}		
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);			
			node.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

		@Override
		public void visit(GL10 gl, float f) 
		{
			// Scale is set on the current frame node, because FrameMove may have switched to a
			// different node since the last draw.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setScale(m_fScale);
			super.visit(gl, f);
		}		
		
		
	}
	
	class AimLayer extends CCLayer
	{
		CCSprite[] sprTargets;
		float m_fWhiteOutAlpha = 0.f;
		CCSprite sprAimStencil = null;
		CCSprite sprAimCircle = null;
		CScopeASprite sprAimCrossA = null;
		CJunAniSprite sprAimCrossB = null;
		boolean bZoomIn = false;
		float fScopeZoomScale = 8.f;
		float fScopeScale = 1.2f;
		float fSpeed = 1.f;
		CScopeDelay sprDelay = null;
		
		CCColorLayer m_NightFillter;
		public AimLayer()
		{			
			UserInfo.CScopeInfo info = UserInfo.listScope.get(UserInfo.nEquipedScope);
			
			// info.fScale is treated as a percentage. With fScale 100, fScopeScale is 1.2 and
			// fScopeZoomScale (below) is 8.
			fScopeScale = 1.2f*info.fScale*0.01f;
			
			sprAimStencil = CCSprite.sprite("sorce/scope_white256.png");
			sprAimStencil.setPosition(width/2,height/2);
			sprAimStencil.setAnchorPoint(0.5f,0.5f);
			
			fScopeSize = sprAimStencil.getTexture().getWidth();
			fhScopeSize = (sprAimStencil.getTexture().getWidth())/2;
			fScopeZoomScale = 8f*info.fScale*0.01f;
			
			// Sizes are tuned for a 480-pixel-high screen and rescaled by height. The stencil is
			// 3% larger than the grey circle, so at height 480 and fScale 100 it is 1.236 against
			// 1.2.
			sprAimStencil.setScale(fScopeScale*1.03f/480.f*height);
			
			sprAimCrossA = new CScopeASprite(ScopeASpriteData, fScopeScale, width/2, height/2);
			
			sprDelay = new CScopeDelay(ScopeDelayData, fScopeScale, width/2, height/2);
			
			sprAimCircle = CCSprite.sprite("sorce/Scope_a.png");
			sprAimCircle.setPosition(width/2, height/2);
			sprAimCircle.setScale(fScopeScale/480.f*height);
			sprAimCrossB = new CJunAniSprite(ScopeBSpriteData, width/2, height/2);
			
			// Green tint for the night view, at most 76 alpha and sized 800x480. It is used when
			// the equipped scope is not 2 or 4.
			m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 255, 0, 76), 800, 480);
					
			// The crosshair animations advance one frame per 0.1 s call, about 10 frames a second,
			// whatever the render rate.
			schedule("AimCrossAnimation", 0.1f);			
		}
		
		/**
		 * Draws the node offset by the background's current shake step, then puts its position
		 * back. The shake therefore never moves the node's stored position.
		 */
		public void visit_width_Shake( GL10 gl, CCNode node)
		{
			if( m_BG!=null)
			{
				if( layerThis.m_BG.m_bShake)
				{
					float x = node.getPosition().x;
					float y = node.getPosition().y;					
					
				    float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				    float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				    
					node.setPosition(x+fShakeX, y+fShakeY);					
					node.visit(gl);
					node.setPosition(x,  y);				
				}
				else
					node.visit(gl);
			}
			else
				node.visit(gl);
		}
		
	    public void visit(GL10 gl) 
	    {       
	      // 스텐실버퍼를 이용하여 스코프모양만 남기고 나머지를 지운다.
	    	if( bZoomIn )
			{
	    		// The scope sprite writes only to the stencil here. GL_NEVER discards its colour,
	    		// and GL_INCR still marks the stencil for each fragment that reaches the stencil
	    		// test. The alpha test runs first, so only texels with alpha above 0 mark the
	    		// stencil, and the transparent corners of the scope image are left unmarked.
	    		gl.glEnable(GL10.GL_STENCIL_TEST);	
	    		gl.glEnable(GL10.GL_ALPHA_TEST);
		        gl.glAlphaFunc(GL10.GL_GREATER, 0.0f);
 
		        gl.glClearStencil(0);
		        gl.glStencilFunc(GL10.GL_NEVER, 1, 1);
		        gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);		        
		        visit_width_Shake( gl, sprAimStencil );		        

		        gl.glDisable(GL10.GL_ALPHA_TEST);
		        
		        // From here on, colour is drawn only where the low stencil bit is set, so
		        // everything up to the glDisable calls is clipped to the scope shape.
		        gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
		        gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);		               
	    		          
		        gl.glEnable(GL10.GL_SCISSOR_TEST);
		        
		        float f = fScopeSize*2;
		        if( m_BG!=null)
		        	layerThis.m_BG.visit(gl, 1.f, fScopeZoomScale);


				// The draw list is rebuilt every frame, and null entries in the source lists are
				// skipped.
				ArrayList<CJunObject> arraySortedObjects = new ArrayList<CJunObject>();
				
				// -----------------------------------------------------
				// Sort Z
				// -----------------------------------------------------      
		
				int i = 0;
				int n = 0;
				
				// Traps are drawn straight away instead of being sorted, so they always end up
				// under every sorted object.
				n = listTrap.size();
				while(i < n)    
				{
					CJunObject object = listTrap.get(i);
					
					if (object != null) 
					{
						object.visit(gl, fScopeZoomScale);
					}
					i++;
				}
				
				i = 0;
				n = listItem.size();
				while(i < n)    
				{
					CJunObject object = listItem.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}
				
				i = 0;
				n = listBottleCrash.size();
				while(i < n)    
				{
					CJunObject object = listBottleCrash.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}
						
				i = 0;
				n = listPerson.size();
				while(i < n)    
				{
					CJunObject object = listPerson.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}
				
				i = 0;
				n = listWall.size();
				while(i < n)    
				{
					CJunObject object = listWall.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}
				
				i = 0;
				n = listLight.size();
				while(i < n)    
				{
					CJunObject object = listLight.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}						
			
				i = 0;
				n = listClockBomb.size();
				while(i < n)    
				{
					CJunObject object = listClockBomb.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
				
				if( crashedLight!=null)
					arraySortedObjects.add(crashedLight);
		        
		        // 좀비A
		        i = 0;
		        n = listJombieA.size();
		        while(i < n)    
				{
					CJunObject object = listJombieA.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        // 좀비B
		        i = 0;
		        n = listJombieB.size();
		        while(i < n)    
				{
					CJunObject object = listJombieB.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	

		        // 좀비C
		        i = 0;
		        n = listJombieC.size();
		        while(i < n)    
				{
					CJunObject object = listJombieC.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        // 좀비D
		        i = 0;
		        n = listJombieD.size();
		        while(i < n)    
				{
					CJunObject object = listJombieD.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
				i = 0;
				n = listFailedTrap.size();
				while(i < n)    
				{
					CJunObject object = listFailedTrap.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}			        
		        
		        // 좀비보스D20
		        i = 0;
		        n = listJombieD_Boss20.size();
		        while(i < n)    
				{
					CJunObject object = listJombieD_Boss20.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        // 좀비E
		        i = 0;
		        n = listJombieE.size();
		        while(i < n)    
				{
					CJunObject object = listJombieE.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비F
		        i = 0;
		        n = listJombieF.size();
		        while(i < n)    
				{
					CJunObject object = listJombieF.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        // 좀비E보스
		        i = 0;
		        n = listJombieE_Boss.size();
		        while(i < n)    
				{
					CJunObject object = listJombieE_Boss.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
		        
		        i = 0;
		        n = listJombieE_Boss22.size();
		        while(i < n)    
				{
					CJunObject object = listJombieE_Boss22.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
		        i = 0;
		        n = listBossA_Boss24.size();
		        while(i < n)    
				{
					CJunObject object = listBossA_Boss24.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
		        i = 0;
		        n = listBossB_Boss25.size();
		        while(i < n)    
				{
					CJunObject object = listBossB_Boss25.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	

		        // 좀비G
		        i = 0;
		        n = listJombieG.size();
		        while(i < n)    
				{
					CJunObject object = listJombieG.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비I
		        i = 0;
		        n = listJombieI.size();
		        while(i < n)    
				{
					CJunObject object = listJombieI.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비J
		        i = 0;
		        n = listJombieJ.size();
		        while(i < n)    
				{
					CJunObject object = listJombieJ.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비K
		        i = 0;
		        n = listJombieK.size();
		        while(i < n)    
				{
					CJunObject object = listJombieK.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		   	
		        // 좀비H
		        i = 0;
		        n = listJombieH.size();
		        while(i < n)    
				{
					CJunObject object = listJombieH.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비L
		        i = 0;
		        n = listJombieL.size();
		        while(i < n)    
				{
					CJunObject object = listJombieL.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비M
		        i = 0;
		        n = listJombieM.size();
		        while(i < n)    
				{
					CJunObject object = listJombieM.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}		
		        
		        // 좀비N
		        i = 0;
		        n = listJombieN.size();
		        while(i < n)    
				{
					CJunObject object = listJombieN.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
		        // 좀비O
		        i = 0;
		        n = listJombieO.size();
		        while(i < n)    
				{
					CJunObject object = listJombieO.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
				// 발사물체
				i = 0;
				n = listBullet.size();
				while(i < n)    
				{
					CJunObject object = listBullet.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}			   
				
				// Miss표시				
				i = 0;
				n = listJombieMiss.size();
				while(i < n)    
				{
					CJunObject object = listJombieMiss.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	

				// Hit표시				
				i = 0;
				n = listJombieHit.size();
				while(i < n)    
				{
					CJunObject object = listJombieHit.get(i);
					
					if (object != null) 
					{
						arraySortedObjects.add(object);
					}
					i++;
				}	
				
				// 정렬
				if ( arraySortedObjects.size() > 1) 
				{
					// Exchange sort on m_fPosZ. After pass j, entries 0..j are in ascending order,
					// so the list ends ascending and higher Z draws last, on top. Cost is
					// quadratic in the object count.
					int j = 1;
					int m = arraySortedObjects.size();
					while(j < m) 
					{				
						i = 0;
						n = arraySortedObjects.size() - 1;
						while(i < n) 
						{				
							CJunObject o1 = arraySortedObjects.get(i);
							CJunObject o2 = arraySortedObjects.get(j);
							
							if (o1.m_fPosZ > o2.m_fPosZ) 
							{
								arraySortedObjects.set(i, o2);
								arraySortedObjects.set(j, o1);
							}
							i++;
						}
						j++;
					}
				}

				// Everything is drawn at fScopeZoomScale, so the view inside the scope is
				// magnified relative to the normal view.
				i = 0;
				n = arraySortedObjects.size();
				while(i < n)    
				{
					arraySortedObjects.get(i).visit(gl, fScopeZoomScale);
					i++;
				}		        
					
				   // The night filter goes over the scene but under the hit-effect texts below, so
				   // those texts are not darkened.
				   if( layerThis.fNightOpacity>0)
				   {
					   // Scopes 2 and 4 use the layer's own filter at full night strength. Other
					   // scopes use the green tint at 40%, so fNightOpacity 0.5 gives 255*0.5*0.4
					   // = 51.
					   if( UserInfo.nEquipedScope==2 || UserInfo.nEquipedScope==4 )
					   {
							layerThis.m_NightFillter.setOpacity((int)(255*fNightOpacity));
							layerThis.m_NightFillter.visit(gl);
					   }
					   else
					   {
						   m_NightFillter.setOpacity((int)(255*layerThis.fNightOpacity*0.4f));
						   m_NightFillter.visit(gl);
					   }
				   }
					
				//스코프 쪽 이펙트들	
				
				// OneKill 타겟 중앙 이펙트
				i=0;
				// Effect texts are also drawn at zoom scale and clipped by the stencil.
				n = listOneKill.size();
				while( i<n )
				{
					listOneKill.get(i).visit(gl, fScopeZoomScale);
					i++;
				}
				
				// Good 타겟 중앙 이펙트
				i=0;
				n = listGood.size();
				while( i<n )
				{
					listGood.get(i).visit(gl, fScopeZoomScale);
					i++;
				}
				
				// Miss 타겟 중앙 이펙트
				i=0;
				n = listMiss.size();
				while( i<n )
				{
					listMiss.get(i).visit(gl, fScopeZoomScale);
					i++;
				}
	
				// Combo 타겟 중앙 이펙트
				i=0;
				n = listCombo.size();
				while( i<n )
				{
					listCombo.get(i).visit(gl, fScopeZoomScale);
					i++;
				}					

				// ComboB 타겟 중앙 이펙트
				i=0;
				n = listComboB.size();
				while( i<n )
				{
					listComboB.get(i).visit(gl, fScopeZoomScale);
					i++;
				}					
				
				// Out 타겟 중앙 이펙트
				i=0;
				n = listOut.size();
				while( i<n )
				{
					listOut.get(i).visit(gl, fScopeZoomScale);
					i++;
				}		
	
				// The stencil is turned off before the overlays, so the white-out, crosshair,
				// circle and delay marker are not clipped to the scope.
				gl.glDisable(GL10.GL_SCISSOR_TEST);
				gl.glDisable(GL10.GL_STENCIL_TEST);
	        
				// The stencil sprite is drawn again as a visible white flash when m_fWhiteOutAlpha
				// is positive, faded by that alpha.
				if( m_fWhiteOutAlpha>0 )
				{
					sprAimStencil.setOpacity((int)(255*m_fWhiteOutAlpha));
					visit_width_Shake( gl, sprAimStencil );
				}						
				
				// 돌리는 스코프	        
				sprAimCrossA.visit(gl, (1.f/480.f)*height);
				
		        // 회색원
			    visit_width_Shake( gl, sprAimCircle);

		        // 지연로딩 딜레이 표시 
				sprDelay.visit(gl, (1.f/480.f)*height);
	    	}
	    	else
	    	{
	    		// 돌리는 스코프	        
				sprAimCrossB.visit(gl, (1.f/480.f)*height);
	    	}
	    }
	    
	    @Override
	    public void draw(GL10 gl)
	    {
	    	super.draw(gl);
	    }
	    
	    /**
	     * Toggles the zoom state and tells the character which state it is now in.
	     */
	    public void ZoomInOut()
	    {
	    	if( bZoomIn )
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
	    
	    public void setPosition(float x, float y)	    
	    {
	    	// Aim is kept inside x 0..width and y 50..height. The scope sprites all follow the
	    	// clamped point.
	    	if(x<0)
	    		x=0;
	    	
	    	if( x>width)
	    		x=width;
	    	
	    	if( y<50)
	    		y=50;
	    	
	    	if( y>height)
	    		y=height;
	    		
	    	super.setPosition(x, y);
	    	sprAimStencil.setPosition(x, y);
	    	sprAimCircle.setPosition(x, y);
			sprAimCrossA.SetPosition(x, y);
			sprAimCrossB.SetPosition(x, y);
			// The delay marker sits 80 left of and 5 below the aim point.
			sprDelay.SetPosition(x-80, y-5);
	    }
	    
	    float fScopeSize;
	    float fhScopeSize;
	    
	    public void onEnter()
	    {
	    	super.onEnter();
	    }
	    
		/**
		 * Plays animation 1 once; FrameMove then returns the crosshair to animation 0.
		 */
		public void SetShoot()
		{
			sprAimCrossA.SetAni(1);
		}
		
		public void AimCrossAnimation( float fElapsedTime )
		{
			sprAimCrossA.FrameMove(fElapsedTime);
			sprAimCrossB.FrameMove(fElapsedTime);
		}
	}	
	

	//-------------------------
	// Stage1 배경
	//-------------------------
	class CBackGroundStage1 extends CJunImage_2Pieces		
	{		
		/**
		 * Background stage 1 is two textures from the shared cache.
		 */
		public CBackGroundStage1()
		{
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}
		
		@Override
		public void Release()
		{
			// These must be the same paths the constructor added, or the textures stay in the
			// shared cache.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
			textures[0] = null;
			textures[1] =null;
		}		
	}
	
	//-------------------------
	// Stage2 배경
	//-------------------------
	class CBackGroundStage2 extends CJunImage_2Pieces		
	{		
		public CBackGroundStage2()
		{
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10006_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10007_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}	
		@Override
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");
			textures[0] = null;
			textures[1] =null;
		}		
	}
}
