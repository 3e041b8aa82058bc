package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.BufferProvider;

public class GameLayer extends CJunLayer
  {

	  
	  class CCrashedLight extends CJunAniSprite
	  {
		  float fDelayTime;
		  public CCrashedLight(SpriteManager.STSpriteData SpriteData, float x, float y, float fZ) {
			  super(SpriteData, x, y );
			  m_fPosZ = fZ;
			  fDelayTime = 0;
		  }
		  
		  
		  
		void visit(GL10 gl, float fScale) {
			  CCNode ccnode;
			  ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
	          
	          // Zooms about the aim point: screen = aim + (pos - aim) * fScale, so with aim x 400,
	          // fScale 2 and pos 500 the sprite lands at 1000 - 400 = 600. The background's
	          // original scroll is scaled the same way so the sprite stays fixed to the scene.
	          float fOffX = aimLayer.getPosition().x * (fScale-1); 	
	          float fOffY = aimLayer.getPosition().y * (fScale-1); 
	          
	          aniSet.get(nSelectedAni).get(nFrameCount).setScale( fScale );
			   
			   if (ccnode != null)
			    ccnode.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);					
			   
			   
			   super.visit(gl,fScale) ;
		}

		@Override
		boolean FrameMove(float fElapsedTime) {
			  nFrameCount++;
			  if( this.nFrameCount >= aniSet.get(nSelectedAni).size()  )
			  {				
				  // Occasionally restart the animation, otherwise hold the last frame
				  {
					  // Gives 0 to 19, so the animation restarts about 1 time in 20. Otherwise it
					  // holds the last frame.
					  int nRand = (int) (Math.random() * 20);			    	
				    	if( nRand == 11 )
				    		nFrameCount = 0;
				    	else
				    	{
				    		nFrameCount = this.aniSet.get(nSelectedAni).size() - 1;					    
				    	}
					  
				  }
			  }
			  
				 CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
			  	 
			     ccnode.setPosition(m_PosXY.x, m_PosXY.y);		
			  return true;
		  }
	  } 
	  
	  
	  
	  class CExplosion extends CJunAniSprite
	  {
		  float m_fOrgScale = 0.0625f;
		  float m_fDisScale = 0;

		  public CExplosion(SpriteManager.STSpriteData SpriteData, float x, float y, float fZ) {
			  super(SpriteData, x, y + 100.0f );
			  // Lower spawn points (larger height - y) push the explosion deeper, 0.01 per unit.
			  // The scale then shrinks with depth, e.g. a depth of -1000 gives 500/1000 = 0.5.
			  m_fPosZ = fZ + (height-y)*0.01f;
			   
			  float fDis =  (Math.abs(m_fPosZ));
			  
			  m_fDisScale = 500.0f/fDis;
		  }
		  
	  @Override
	  void visit(GL10 gl, float fScale) {

	 CCNode ccnode;
			  ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
          
          float fOffX = aimLayer.getPosition().x * (fScale-1); 	
          float fOffY = aimLayer.getPosition().y * (fScale-1); 
          
          aniSet.get(nSelectedAni).get(nFrameCount).setScale(this.m_fOrgScale*fScale*m_fDisScale);
			   
			   if (ccnode != null)
			    ccnode.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);					
			   
			   
			   super.visit(gl,fScale) ;
			   }
	  
	  
		  
		  /**
		   * Switching to animation 1 makes FrameMove end the explosion once that animation has
		   * played through.
		   */
		  void Hit( float fDamage )
		  {
			  nSelectedAni = 1;
			  
			  float nVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			  sound_pool.play(sound_exp, nVolume, nVolume, 0, 0, 1.0f);
			  
			  CVibratorManager.SetVibe(300);
		  }

		  @Override
		boolean FrameMove(float fElapsedTime) {
			  
				  nFrameCount++;
				  // Animation 0 loops. Animation 1 plays once and then returns false.
				  if( this.nFrameCount >= aniSet.get(nSelectedAni).size() )
				  {
					  if( nSelectedAni == 1)						  
						  return false;					   					 
					  nFrameCount = 0;					 					  
				  }

				 CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
			  	 
			     ccnode.setPosition(m_PosXY.x, m_PosXY.y);				   
			     ccnode.setAnchorPoint(0, 0);				  
			     
			  
			  return true;
		  }
	  }	
	  
	  
	  
	  class CFailedEffect extends CJunAniSprite
	  {
		  float fTime;
		  	void visit(GL10 gl, float fScale) {
				
				   
				   CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
		            ccnode.setPosition(m_PosXY.x, m_PosXY.y);	
		            ccnode.setAnchorPoint(0.5f, 0.5f);
		            ccnode.setScale(fScale);
				   super.visit(gl, fScale);
				   
				  
			  }
		  
		  public CFailedEffect(SpriteManager.STSpriteData SpriteData, float x, float y) {
			  super(SpriteData, x, y );	
			  fTime = 0;
		  }
		  
		  /**
		   * Resets time and animation so the same effect can be shown again.
		   */
		  void Init()
		  {
			  fTime = 0;
			  nSelectedAni = 0;
			  nFrameCount = 0;
		  }

		@Override
		boolean FrameMove(float fElapsedTime) {	
			
			fTime += fElapsedTime;
			
			nFrameCount++;
			// Animation 0 plays once and then switches to animation 1. Animation 1 keeps looping,
			// and the effect saves user data and ends only at the end of a loop once at least 2 in
			// elapsed time has passed.
			if( this.nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				  if( nSelectedAni == 0)	
				  {
					  nSelectedAni = 1;
				  }	
				  else
				  {			
					if( fTime >= 2)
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
	  
	  
	  class CFailedTrap extends CJunAniSprite
	  {
		  float m_fOrgScale = 0.25f;
		  float m_fDisScale = 0;
		  
		  public CFailedTrap(SpriteManager.STSpriteData SpriteData, float x, float y, float fZ) {
			  super(SpriteData, x, y );
			  m_fPosZ = fZ;
			  float fDis =  (Math.abs(m_fPosZ));
			  
			  m_fDisScale = 500.0f/fDis;
			  
			  // The trap plays animation 3 once and then returns false.
			  nSelectedAni = 3;
			  this.nFrameCount = 0;
		  }

		@Override
		boolean FrameMove(float fElapsedTime) {
			  nFrameCount++;
			  if( this.nFrameCount >= aniSet.get(nSelectedAni).size()  )
			  {				
				  return false;							
			  }
			  
			  
				 CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
			  	 
			     ccnode.setPosition(m_PosXY.x, m_PosXY.y);					 
			  
			  
			  return true;
		  }
		  
		  @Override
		  void visit(GL10 gl, float fScale) {

			  	
			  
		   CCNode ccnode;
		   ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
          
          float fOffX = aimLayer.getPosition().x * (fScale-1); 	
          float fOffY = aimLayer.getPosition().y * (fScale-1); 	
          
			   if (ccnode != null)
				    ccnode.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY +  layerThis.m_BG.m_fOrgScrollY*fScale);		
              
              aniSet.get(nSelectedAni).get(nFrameCount).setScale(this.m_fOrgScale*fScale * m_fDisScale);    
			   
			   super.visit(gl, fScale);
			   }		  
	  }
	  
	  

	  
	  
	  // Full-screen colored quad drawn without texture
	  class CFillter
	  {
		  float m_fRed;
		  float m_fGreen;
		  float m_fBlue;
		  float m_fAlpha;
		  
		  float transformGL_[] = new float[16];
		    CGAffineTransform transform_ = CGAffineTransform.identity();

		  FloatBuffer vertexes;	
		  FloatBuffer colors;	
		  
		  public CFillter(float Red, float Green, float Blue, float Alpha)
		  {
		      vertexes = BufferProvider.createFloatBuffer(3 * 4);
		      colors =  BufferProvider.createFloatBuffer(4 * 4);

			  
		      SetColor(Red,Green,Blue,Alpha);			 
			  
		      vertexes.position(0);
		      
		      vertexes.put(0f);
		      vertexes.put(480f);	     
		      vertexes.put(0f);
		      
		      vertexes.put(0f);
		      vertexes.put(0f);	     
		      vertexes.put(0f);
		      
		      
		      vertexes.put(800f);
		      vertexes.put(480f);	     
		      vertexes.put(0f);	      
		      
		      vertexes.put(800f);
		      vertexes.put(0f);	     
		      vertexes.put(0f);	
		      vertexes.position(0);
		  }
		  
		  
		  public void SetColor(float Red, float Green, float Blue, float Alpha)
		  {

			    // Four vertices of RGBA each. The position is reset afterwards, so every call
			    // rewrites all 16 floats from the start.
			    colors.put(Red).put(Green).put(Blue).put(Alpha);	
			    colors.put(Red).put(Green).put(Blue).put(Alpha);	
			    colors.put(Red).put(Green).put(Blue).put(Alpha);	
			    colors.put(Red).put(Green).put(Blue).put(Alpha);
			    colors.position(0);			    
			    
		  }
		  
		  
		public void visit(GL10 gl, float fScale, float opactity) {
	        gl.glPushMatrix();

	        transform_.setToIdentity();	    
	        transform_.translate(0, 0);

		         
		    transform_.scale(1,1);
	        
	        CGAffineTransform.CGAffineToGL(transform_, transformGL_);
	        gl.glMultMatrixf(transformGL_, 0);
	        // Texturing is turned off for the untextured quad and turned back on after the draw.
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
	  
	  
	  class CGameLayerBullet extends CJunAniSprite
	  {
		  float m_fDamage = 0;
		  float m_fScale = 0;
		  float m_fSpeed = 0;
		  float m_fLimitDis = 0;
		  CGPoint vecHead = new CGPoint();
		  float m_fOrgScale = 0.125f;
		  float m_fFrameCount = 0;
		  
		  public CGameLayerBullet(SpriteManager.STSpriteData SpriteData, float x, float y) {
			  super(SpriteData, x, y );
			  
			  UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			  UserInfo.CGunBarrelInfo gunbrrel = (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
			  UserInfo.CBulletInfo bullet = (UserInfo.CBulletInfo) UserInfo.listBullet.get(UserInfo.nEquipedBullet);
			  
			  // Rifle stats modified by the equipped barrel and bullet percentages
			  m_fSpeed = rifle.fBulletSpeed * (gunbrrel.fBulletSpeed * 0.01f);
			  m_fLimitDis = rifle.fRange * (gunbrrel.fRange * 0.01f);
			  m_fScale = aimLayer.fScopeZoomScale;
			  m_fDamage = rifle.fDamage * (bullet.fDamage * 0.01f);
			  
			  if( m_BG != null )
			  {
				  // The position is stored relative to the background's original scroll so it
				  // stays fixed to the scene when the view scrolls.
				  m_PosXY.x = x - layerThis.m_BG.m_fOrgScrollX;
				  m_PosXY.y = y - layerThis.m_BG.m_fOrgScrollY;
			  }
			  else
			  {
				  m_PosXY.x = x;
				  m_PosXY.y = y;
			  }
			  
			  m_fPosZ = 0;
			  m_fFrameCount = 0;
		  }
		  
		  @Override
		  public void visit(GL10 gl, float fScale) {
			  
			  // The bullet is hidden until its depth passes -0.4 times its speed, e.g. speed 120
			  // shows it only once m_fPosZ drops below -48. It is also never drawn while m_BG is
			  // null.
			  if( m_BG != null && m_fPosZ < -m_fSpeed * 0.4f )
			  {
				  float fOffX = aimLayer.getPosition().x * (fScale-1); 	
				  float fOffY = aimLayer.getPosition().y * (fScale-1); 
				  
				  CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
				  ccnode.setScale(this.m_fOrgScale*fScale*m_fScale);
				  ccnode.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);
				  
				  super.visit(gl, fScale);
			  }
		  }
	  }
	  
	  
	  class CComboMarkEffect extends CJunFontEffect
	  {
		  float m_fOffX;
		  float m_fOffY;
		  float m_fAlpha;
		  int m_nCiphers;
		  CCLabelAtlas lblaNum = CCLabelAtlas.label( "0", "sorce/553_FontEffect_combo.png", 23, 29, '0');
		  CCSprite sprComboMark;
		  
		  public CComboMarkEffect(SpriteManager.STSpriteData data, float x, float y) {
			super(data, x, y); 
			
			sprComboMark = CCSprite.sprite("sorce/554_FontEffect_combo.png");
			sprComboMark.setAnchorPoint(0, 0);
			
			m_nCiphers = 0;
			m_fOffX = 0;
			m_fOffY = 0;
			m_fAlpha = 1;
			
		  }
		  
		  int GetCiphers( int nNum )
		  {
			  int nMax = 1000;			  		 
			  
			  // Counts decimal digits for 1 to 9999, e.g. 250 gives 3 (250/1000 is 0, 250/100 is
			  // 2). Values of 10000 or more still give 4, and zero or negatives give 1.
			  for( int i=4; i > 0; i-- )
			  {
				  if( (nNum/nMax) >= 1 )
				  {
					  return i;				  
				  }
				  nMax /=10;
			  }	
			  return 1;
		  }
		  
		  void Relese()
		  {
			  m_fAlpha = 1;
			  m_fOffY = 0;
			  sprComboMark.setOpacity(255);
			  lblaNum.setOpacity(255);
			  super.Relese();
		  }

			public boolean FrameMove(float fElapsedTime) {	
				
				nFrameCount++;
				
				if( nFrameCount == 1 )
				{
					CreateComboBMark(this.m_PosXY.x, m_PosXY.y);
				}
				
				// On the second frame a 0.7 white-out starts. Its kill and fade callbacks run
				// every 0.05.
				if( nFrameCount == 2 )
				{
					layerThis.m_fOrgWhiteOutAlpha = 0.7f;
					layerThis.m_fWhiteOutAlpha = 0.7f;
					
					layerThis.schedule("KillWhiteOut",  0.05f );
					layerThis.schedule("FrameMoveWhiteOut",  0.05f );
				}
				
				// After the animation the effect lives 6 more frames. During those it rises 10 per
				// elapsed unit and its alpha drops by 10/6 per elapsed unit.
				if( this.nFrameCount >= aniSet.get(nSelectedAni).size() + 6 )
				{										  
					  return false;
				}
				
				if( nFrameCount < aniSet.get(nSelectedAni).size() )
				{
					CCNode ccnode = aniSet.get(nSelectedAni).get(nFrameCount);
				  	 
				     ccnode.setPosition(m_PosXY.x , m_PosXY.y );					
				}
				else
				{
					m_fOffY += fElapsedTime*10;
					m_fAlpha -= fElapsedTime*10/6;
					
					sprComboMark.setOpacity((int)( m_fAlpha*255));	
					lblaNum.setOpacity((int)( m_fAlpha*255));
				}
				
				
				return true;
			}		  
		  
			void visit(GL10 gl, float fScale) {
			
			if( this.nFrameCount >= aniSet.get(nSelectedAni).size() )
			{									
		        float fOffX = aimLayer.getPosition().x * (fScale-1); 	
		        float fOffY = aimLayer.getPosition().y * (fScale-1); 	
		          
		          float PosX = this.m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale + m_fOffX;
		          float PosY = this.m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale + m_fOffY;
		          
		          // The number ends 2.5 left of PosX, m_nCiphers * 23 wide, and the mark starts
		          // 2.5 to the right of it.
		          lblaNum.setPosition( PosX -  m_nCiphers * 23 - 2.5f, PosY );		          
		          lblaNum.visit(gl);	
		          
		          sprComboMark.setPosition( PosX + 2.5f, PosY );		          
		          sprComboMark.visit(gl);				   
			   }
			else
			{
				super.visit(gl, fScale);
			}
	}
			  void SetNum( int nNum )
			  {	
				  m_nCiphers = GetCiphers(nNum);
				  lblaNum.setString( ""+nNum );
				  // With 3 digits this gives (149 + 69 + 0.625) / 2 = 109.3125, so m_fOffX is
				  // -39.6875. The 23 matches the glyph width of lblaNum.
				  float fHarf = (149 + m_nCiphers*23 + 0.625f) / 2;
				  m_fOffX = fHarf - 149;
			  }
		
	  }			  
	  GameLayer layerThis;
     List<CGameLayerBullet> listBullet = new LinkedList<CGameLayerBullet>();  
     
     int sound_exp;
     SoundPool sound_pool;
     
     AimLayer aimLayer;
     
     
     float m_fOrgWhiteOutAlpha;
     float m_fWhiteOutAlpha;
     
     CJunImage_2Pieces m_BG;
     
	    AudioManager m_audioManager;
}
