package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	GameLayer layerThis;
	SpriteManager spm;
	CJunImage_2Pieces m_BG;
	CGPoint vecMove = new CGPoint();
		
	AimLayer aimLayer;
	
	SoundPool sound_pool;
	AudioManager m_audioManager;
	int sound_jombihit;
	int sound_jombidead;
	
	
	
	
    class CBossB_Boss25 extends CJunAniSprite
    {
    	CGPoint					vecTarget = new CGPoint();
    	boolean					m_bFlip = false;
    	int 					m_nHP = 2;
    	boolean[] 	m_bIsHit = new boolean[3];// 약점 공격을 맞았는지 유무
    	float					m_fOrgScale = 1f/6f;
    	float					m_fDisScale = 0f;
    	public CBossB_Boss25(SpriteManager.STSpriteData data, float x, float y , float z) 
    	{
			super(data, x, y);		
			m_fPosZ = z;
			float 		fDis    	 = ( Math.abs(m_fPosZ));			
			// z must be nonzero; distance scale is 500/|z|, so z=500 gives 1 and z=1000 gives 0.5.
			m_fDisScale = 500/fDis;
			
			int nSize = this.aniSet.get(0).size();
    		for ( int i= 0 ; i<nSize ; i++)
    		{
    			CCNode node  = this.aniSet.get(0).get(i);//각 프레임들
    			if ( node.getChildren().size() >= 4)
    			{
    				CCSprite spr = (CCSprite)node.getChildren().get(3);//해당 프레임의 아이템들중 3번째것
    				spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/413.png"));
    			}
    		}
    		// Weak point 2 starts as already hit, so only points 0 and 1 can be struck; Relese
    		// restores this state.
    		m_bIsHit[2] = true;
    	}
    	
    	public void SetPosition(float x, float y , float z)
    	{
    		super.SetPosition(x, y);
    		m_fPosZ = z;
    		float 		fDis    	 = ( Math.abs(m_fPosZ));			
    		m_fDisScale = 500/fDis;
    	}	
    	
    	/**
    	 * nWeekPoint must be 0..2 (array size); it picks child nWeekPoint+1 and texture
    	 * 411-nWeekPoint, e.g. 0 gives 411.png, 1 gives 410.png.
    	 */
    	public boolean HitWeekPoint( int nWeekPoint )
    	{
    		boolean bHit = false;
    		int nSize = this.aniSet.get(0).size();
    		for ( int i= 0 ; i<nSize ; i++)
    		{
    			CCNode node  = this.aniSet.get(0).get(i);//각 프레임들
    			if ( node.getChildren().size() >= 4)
    			{
    				CCSprite spr = (CCSprite)node.getChildren().get(nWeekPoint + 1);//맞은 약점에 해당하는 아이템
    				spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+(411-nWeekPoint)+".png"));
    				// True only if at least one frame had four or more children; the hit flag
    				// below is set either way.
    				bHit = true;
    			}
    		}
    		
    		m_bIsHit[nWeekPoint] = true;
    		return bHit;
    	}
    	
    	public void SetTarget( float x, float y)//타겟
    	{
    		vecTarget.x =x;
    		vecTarget.y =y;
    		// A target at or right of the boss sets flip.
    		if ( vecTarget.x < m_PosXY.x)
    			m_bFlip = false;
    		else
    			m_bFlip = true;
    	}
    	
    	@Override
        void visit( GL10 gl, float fScale) 
        { 
    		
    		CCNode node = this.aniSet.get(nSelectedAni).get(nFrameCount);
			// Zooming about the aim point: screen x = x*fScale - aim*(fScale-1), so at aim 400 and
			// fScale 2 the point x=400 stays at 400.
			float fOffsetX = GameLayer.this.aimLayer.getPosition().x* ( fScale - 1f);
			float fOffsetY = GameLayer.this.aimLayer.getPosition().y* ( fScale - 1f);
			if (node != null)
				node.setPosition(m_PosXY.x*fScale-fOffsetX + GameLayer.this.layerThis.m_BG.m_fOrgScrollX*fScale
		    			, m_PosXY.y*fScale-fOffsetY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*fScale);
			node.setScale( m_fOrgScale*fScale*m_fDisScale );
    		// Children are mirrored in place (x negated, anchor moved to the right edge) only for
    		// this draw, then restored below; without the second loop each visit would flip the
    		// frame again and alternate sides.
    		if( m_bFlip)
    		{	
    			int nSize = node.getChildren().size();
    			for ( int i= 0 ; i<nSize ; i++)
            	{        		
            		CCSprite spr = (CCSprite)node.getChildren().get(i);//해당 프레임의 각 아이템
            		float x = -spr.getPosition().x;
            		float y = spr.getPosition().y;
            		spr.setPosition(x, y);
            		spr.setAnchorPoint(1f, 1f);
            		((CCSprite)spr).setFlipX(true);
            	}	
    		}
    		
    		super.visit(gl, fScale);
    		// Undoes the mirroring above so the shared frame nodes keep their unflipped layout for
    		// hit boxes and the next visit.
    		if( m_bFlip)
    		{	
    			int nSize = node.getChildren().size();
    			for ( int i= 0 ; i<nSize ; i++)
            	{        		
            		CCSprite spr = (CCSprite)node.getChildren().get(i);//해당 프레임의 각 아이템
            		float x = -spr.getPosition().x;
            		float y = spr.getPosition().y;
            		spr.setPosition(x, y);
            		spr.setAnchorPoint(0f, 1f);
            		((CCSprite)spr).setFlipX(false);
            	}	
    			
    		}    			
        }    	
    	
    	@Override
    	void Relese()
    	{
    		m_nHP = 2;
    		m_bIsHit[2] = true;
    		m_bIsHit[1] = false;
    		m_bIsHit[0] = false;
    		super.Relese();
    	}
    	
    	@Override
    	boolean FrameMove( float elapsetime)
        {
        	// Step length is 10 units per second of elapsed time.
        	float			 Scalar = 10*elapsetime;
    		CGPoint vec = new CGPoint();
        	vec.x = vecTarget.x - m_PosXY.x;
        	vec.y = vecTarget.y - m_PosXY.y;
    		CJunMath.JunVec2Normalize(vec);
        	// Only animation 0 moves toward the target; hit and death animations stand still.
        	if ( nSelectedAni ==0)
        	{
    			this.m_PosXY.x += vec.x*Scalar;
    			this.m_PosXY.y += vec.y*Scalar;      
    			
    		}
        	vec.x = vecTarget.x - m_PosXY.x;
        	vec.y = vecTarget.y - m_PosXY.y;
        	// Reaching within one step of the target ends the game and returns false.
        	if (  CJunMath.getJunVec2Length(vec)  <= Scalar &&  nSelectedAni ==0)//보스가 타겟에 도달
        	{
        		//이때 게임 오버이다.
        		GameLayer.this.layerThis.SetGameOver();
        	}
        	else
        	{
        		this.nFrameCount++;
        		if ( this.nFrameCount >= this.aniSet.get(nSelectedAni).size())
        		{
        			// Animations 2 and 3 play once, count a kill and return false at their last
        			// frame.
        			if ( this.nSelectedAni == 2 || this.nSelectedAni == 3)
        			{
        				GameLayer.this.m_attain.AddKillCount();
        				return false;
        			}
        			else if ( this.nSelectedAni == 1)
        			{
        				// After the hit animation, HP at or below zero switches to death animation
        				// 2; otherwise walking resumes.
        				if ( m_nHP <=0)
        				{
        					this.nSelectedAni = 2;
        					float			streamVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
        					GameLayer.this.sound_pool.play( GameLayer.this.sound_jombidead, streamVolume, streamVolume, 0, 0, 1.0f);
        				}
        				else
        					this.nSelectedAni = 0;	        					
        			}
        			nFrameCount = 0;
        		}        		
        		CCNode node = this.aniSet.get(nSelectedAni).get(nFrameCount);
    			node.setPosition(m_PosXY.x, m_PosXY.y);
    			return true;
        		
        	}        	
			return false;      	
        }
    	
    	public boolean isHit( float x, float y)
    	{
    		int nSize = GameLayer.this.spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
    		for ( int i= 0 ; i<nSize ; i++)
    		{
    			if ( m_bFlip)
    			{
    				SpriteManager.AEERECT rect = GameLayer.this.spm.getObejctArea(m_data, nSelectedAni, nFrameCount , i);
    				// Data-space rects are scaled by 1/6 times distance scale, e.g. rect.x 60 at
    				// z=500 becomes 10; y in the data grows downward.
    				float rectx1 = m_PosXY.x + rect.x*m_fOrgScale*m_fDisScale;
    				float recty1 = m_PosXY.y - rect.y*m_fOrgScale*m_fDisScale;
    				float rectx2 = rectx1 + rect.dx*m_fOrgScale*m_fDisScale;
    				float recty2 = recty1 - rect.dy*m_fOrgScale*m_fDisScale;
    				if ( x > rectx1 && x < rectx2  &&  y < recty1 && y > recty2)
    					return true;
    				
    				
    			}
    			else
    			{
    				SpriteManager.AEERECT rect = GameLayer.this.spm.getObejctArea(m_data, nSelectedAni, nFrameCount , i);
    				// Unflipped frames extend the box to the left, so the x bounds are reversed.
    				float rectx1 = m_PosXY.x - rect.x*m_fOrgScale*m_fDisScale;
    				float recty1 = m_PosXY.y - rect.y*m_fOrgScale*m_fDisScale;
    				float rectx2 = rectx1 - rect.dx*m_fOrgScale*m_fDisScale;
    				float recty2 = recty1 - rect.dy*m_fOrgScale*m_fDisScale;
    				if ( x < rectx1 && x > rectx2  &&  y < recty1 && y > recty2)
    				{
    					return true;
    				}    				
    			}
			}
    		return false;
    	}
    	
    	
    	public boolean isHitHead( float x, float y, float fPosZ, float fLen)
    	{
    		int nSize =  GameLayer.this.spm.getDamageCount(this.m_data, nSelectedAni, nFrameCount);
    		for ( int i= 0 ; i<nSize ; i++)
    		{	
    			if( m_bFlip == false )
    			{
    				SpriteManager.AEERECT rect = GameLayer.this.spm.getDamageArea(m_data, nSelectedAni, nFrameCount , 0);
    				
    				float rectx1 = m_PosXY.x + rect.x*m_fOrgScale*m_fDisScale;
    				float recty1 = m_PosXY.y - rect.y*m_fOrgScale*m_fDisScale;
    				float rectx2 = rectx1 + rect.dx*m_fOrgScale*m_fDisScale;
    				float recty2 = recty1 - rect.dy*m_fOrgScale*m_fDisScale;
    				// Counts only when depth is within fLen and weak point i is not yet hit.
    				if ( x > rectx1 && x < rectx2  &&  y < recty1 && y > recty2  &&  Math.abs(fPosZ-m_fPosZ) <= fLen && !m_bIsHit[i])
    					return HitWeekPoint(i);
    			}
    			else
				{
    				SpriteManager.AEERECT rect = GameLayer.this.spm.getDamageArea(m_data, nSelectedAni, nFrameCount , 0);
    				
    				float rectx1 = m_PosXY.x - rect.x*m_fOrgScale*m_fDisScale;
    				float recty1 = m_PosXY.y - rect.y*m_fOrgScale*m_fDisScale;
    				float rectx2 = rectx1 - rect.dx*m_fOrgScale*m_fDisScale;
    				float recty2 = recty1 - rect.dy*m_fOrgScale*m_fDisScale;
    				if ( x > rectx2 && x < rectx1  &&  y < recty1 && y > recty2  &&  Math.abs(fPosZ-m_fPosZ) <= fLen && !m_bIsHit[i])
    					return HitWeekPoint(i);
				}    				
    		}
    		
    		return false;
    	}
    	    		
    	public void Hit( float fPower )
    	{
    		
    	}
    	
    	/**
    	 * Each head hit costs one HP and plays the hit animation; the death check happens when
    	 * that animation ends.
    	 */
    	public void HeadHit()
    	{
    		m_nHP--;

    		SetAni(1);
    		float			streamVolume = GameLayer.this.m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
    		
    		GameLayer.this.sound_pool.play( GameLayer.this.sound_jombihit, streamVolume*2f, streamVolume*2f, 0, 0, 1.0f);
    		GameLayer.this.sound_pool.play( GameLayer.this.sound_jombidead, streamVolume*2f, streamVolume*2f, 0, 0, 1.0f);
    		CVibratorManager.SetVibe(300L);	
    		
    	}  		
    }
    
    class CBottleItem extends CJunAniSprite
    {
    	float m_fOrgScale = 1f/8f;
    	float m_fDisScale = 0f;
    	int	  m_nID;
    	public CBottleItem(SpriteManager.STSpriteData data, float x, float y, float deep, int nID)
    	{
    		super(data, x, y);  
    		// Lower on screen means larger depth: height 480 and y 80 add 4 to deep.
    		m_fPosZ = deep + ( (height-y)*0.01f);    		
    		float 		fDis    	 = ( Math.abs(m_fPosZ));			
    		m_fDisScale = 500f/fDis;
    		m_nID		= nID;
    	}
    	
    	@Override
        void visit( GL10 gl, float fScale) 
        { 
    		CCNode node = this.aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffsetX = GameLayer.this.aimLayer.getPosition().x* ( fScale - 1f);
			float fOffsetY = GameLayer.this.aimLayer.getPosition().y* ( fScale - 1f);
    		  		
    		this.aniSet.get(nSelectedAni).get(nFrameCount).setScale( m_fOrgScale*fScale*m_fDisScale ); 
    		if (node != null)
    			node.setPosition(m_PosXY.x*fScale-fOffsetX + GameLayer.this.layerThis.m_BG.m_fOrgScrollX*fScale
    					, m_PosXY.y*fScale-fOffsetY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*fScale);    	
    		super.visit(gl, fScale);
        }
    	boolean isHit( float x, float y)
    	{    		
    		// Half-extents of 20 by 30 data units, centered 2 units above the position, scaled
    		// like the sprite.
    		if (  Math.abs(m_PosXY.x -x )     < 20f*m_fOrgScale*m_fDisScale 
    		   && Math.abs(m_PosXY.y + 2f -y) < 30f*m_fOrgScale*m_fDisScale  )
    			return true;
    		return false;
    	}
    	void Hit( float fPower )
    	{
    		
    	}
    }
    

    /**
     * Bar is 242 by 17 at full, scaled from an 800x480 layout.
     */
    class CBreathHold//이건 숨 참는거 HP바 표시 & 관리하는 객체
    {
    	final float		fBarMax;
    	CCSprite		sprBar;
    	float			fBarLength;
    	boolean			bHold;    
    	
    	public CBreathHold()
    	{
    		bHold = false;
    		fBarLength = 0;
    		// fFocus 10 gives a maximum of 1.0.
    		fBarMax = 0.1f * UserInfo.listStatus.get(UserInfo.nFocusLV).fFocus;
    		fBarLength = fBarMax;
    		sprBar = CCSprite.sprite("sorce/BattleUI_BreathBar.png");
    		GameLayer.this.layerThis.addChild(sprBar, 3);
    		// At width 800 the bar starts 113 pixels left of center and 10 pixels up at height
    		// 480.
    		sprBar.setPosition( width/2f - width*0.14125f, 0.0208333333f*height);
    		sprBar.setAnchorPoint( 0f, 0f);
    		sprBar.setTextureRect(0,0, (fBarLength * 242f), 17f, false);
    		sprBar.setScaleX(width/800f);
    		sprBar.setScaleY(height/480f);
    	}
    	
    	public boolean BreathDown( float fElapsedTime)
    	{
    		// Drains fRelex*0.03 per second; fRelex 10 empties a 1.0 bar in about 3.3 seconds.
    		// Returns false once empty.
    		fBarLength -= UserInfo.listStatus.get(UserInfo.nRelexLV).fRelex * ( 0.3f * fElapsedTime) * 0.1f;
    		if ( fBarLength <= 0)		
    		{
    			fBarLength =0;
    			return false;
    		}
    		else
    		{
    			sprBar.setTextureRect(0,0, ( 242f * fBarLength/fBarMax ), 17f, false);
    			return true;
    		}
    	}
    	
    	public void BreathUp( float fElapsedTime)
    	{
    		// Recovers 0.1*fRecover per second, clamped to fBarMax.
    		float fLength = 0.1f * fElapsedTime;
    		float fRecover	= UserInfo.listStatus.get(UserInfo.nRecoveryLV).fRecover;
    		fBarLength +=  fLength * fRecover;
    		if ( fBarLength >= fBarMax)
    		{
    			fBarLength =fBarMax;
    		}
    		sprBar.setTextureRect(0,0, ( 242f * fBarLength/fBarMax ), 17f, false);
    	}   	
    }
}
