package qualeren.jun.sniper;
import android.view.MotionEvent;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.BufferProvider;

// Help button, animated sprite and font effect wrappers, and the background
// image pieces with their mesh, shake and scroll handling.
public class TraningLayer extends CJunLayer
{	
	int m_nStage = 0;
		
	TraningLayer layerThis;
	
	/**
	 * Help button plus a tutorial image that grows from scale 0 or shrinks back to it.
	 * FrameMoveHelp stays scheduled only while scaling.
	 */
	class CHelp
	{
		public static final int ScaleModeScaling = 0;
		public static final int ScaleModeUnScaling = 1;
		
		int nScaleMode = ScaleModeUnScaling;
		boolean bIsScaling = false;
		float fScale = 0.0f;
		
		CCSprite sprHelpButton = null;
		CCSprite sprHelpImage = null;
		
		public CHelp()
		{
			sprHelpButton = CCSprite.sprite("sorce/Help_butten.png");
			sprHelpButton.setAnchorPoint(0.5f,0.5f);
			sprHelpButton.setPosition( 70, height - 33 );
			
			sprHelpImage = CCSprite.sprite("sorce/Tutorial_image.png");
			sprHelpImage.setPosition(0, height);
			// Anchored top-left and placed at the screen's top-left, so it grows out of that
			// corner.
			sprHelpImage.setAnchorPoint(0,1);
			sprHelpImage.setScale(0);			
		}
		
		public void Init()
		{ 
			// Only stage 0 opens the tutorial by itself. Otherwise it starts closed at scale 0.
			if( m_nStage == 0 )
			{
				nScaleMode = ScaleModeScaling;
		    	bIsScaling = true;
		    	layerThis.schedule("FrameMoveHelp");
			}
		}
		
	    public void FrameMove( float fElapsedTime )
	    {
	    	if( bIsScaling )
	    	{
	    		if( nScaleMode == ScaleModeScaling )
	    		{    			
	    			// Rate is 10 per second, so opening or closing takes 0.1 s. Reaching 1 or 0
	    			// clamps the scale and stops the schedule.
	    			fScale += fElapsedTime * 10;
	    			if( fScale >= 1 )
	    			{
	    				fScale = 1;
	    				bIsScaling = false;
	    				layerThis.unschedule("FrameMoveHelp");
	    			}
	    		}
	    		else if( nScaleMode == ScaleModeUnScaling )
	    		{
	    			fScale -= fElapsedTime * 10;
	    			if( fScale <= 0 )
	    			{
	    				fScale = 0;
	    				bIsScaling = false;
	    				layerThis.unschedule("FrameMoveHelp");
	    			}
	    		}
	    	}  	
	    }
	    
	    /**
	     * Returns true when the touch is used. The box 14..127 by 15..52 is in scaled MotionEvent
	     * coordinates, where Y grows downward. It surrounds the button centred at x 70, 33 below
	     * the top.
	     */
	    boolean SetTouched(MotionEvent event)
	    {		    	
			// Touches during an animation are ignored.
			if( !bIsScaling )
			{
		    	// While open, any touch closes it.
		    	if( nScaleMode == ScaleModeScaling )
		    	{
		    		nScaleMode = ScaleModeUnScaling;
		    		bIsScaling = true;
    		    	layerThis.schedule("FrameMoveHelp");		    	
		    		return true;
		    	}
		    	else
		    	{
		    		// Touch on the help button reopens the tutorial image
		    		if( event.getX() * UserInfo.fScreenWidthScale >= 14 && event.getX() * UserInfo.fScreenWidthScale <= 127 )		    	
		    		 if	( event.getY() * UserInfo.fScreenHeightScale >= 15 && event.getY() * UserInfo.fScreenHeightScale <= 52 )		    	
			    	{		    			
			    		nScaleMode = ScaleModeScaling;
			    		bIsScaling = true;
			    		layerThis.schedule("FrameMoveHelp");		    		
			    		return true;
			    	}
		    	}
			}
			return false;
	    }
	    
		void visit(GL10 gl)
		{	
			sprHelpButton.visit(gl);
			
			// Scale is reapplied on every draw so the image follows fScale.
			sprHelpImage.setScale(fScale);
			sprHelpImage.visit(gl);
		}
	}
	
	class CJunImage_2Pieces
	{
	    float m_fOrgScrollX = 0;
	    float m_fOrgScrollY = 0;
	    
	    boolean			m_bShake;
	    
	    float[] transformGL_;
	    CGAffineTransform transform_;
	    FloatBuffer vertexes;
	    FloatBuffer colors;
	    FloatBuffer texCoords;
	    CCTexture2D[] textures = new CCTexture2D[2];
	    
	    float fTileX 	= 512;		//타일한장의 가로크기
	    float fTileY 	= 512;		//타일한장의 세로크기
	    float fWidth 	= 800;		//전체 이미지의 가로크기
	    float fHeight 	= 480;		//전체 이미지의 세로크기
	    
	    int m_nShakeCount = 0;
	    float[] fShakeXs = new float[6];
	    float[] fShakeYs = new float[6];
	    
	    public CJunImage_2Pieces()
	    {
	    	
	    }
	    
	    public void CreateMesh()
	    {		    	
		    transformGL_ = new float[16];
		    transform_ = CGAffineTransform.identity();
		
		    // Sizes are 8 vertices times floats per vertex: 2 for texture, 3 for position, 4 for
		    // colour.
		    texCoords = BufferProvider.createFloatBuffer(4 * 4);
			vertexes = BufferProvider.createFloatBuffer(4 * 3 * 2);
			colors = BufferProvider.createFloatBuffer(4 * 4 * 2);
			
		    // White at full alpha, so the textures draw unchanged.
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);

		    colors.position(0);
		    vertexes.position(0);
		    	                                                       
		    // Two quads of four vertices, each drawn as its own strip: x 0..512 and 512..800, both
		    // 0..480 high. Each lists top-left, bottom-left, top-right, bottom-right, matching the
		    // texture coordinate order below.
		    vertexes.put(0);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(0);vertexes.put(0);vertexes.put(0);
		    vertexes.put(fTileX);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(fTileX);vertexes.put(0);vertexes.put(0);
		    
		    vertexes.put(fTileX);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(fTileX);vertexes.put(0);vertexes.put(0);
		    vertexes.put(fWidth);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(fWidth);vertexes.put(0);vertexes.put(0);
		    
		    vertexes.position(0);
		    
		    // Tiles are 512x512 but only 480 rows are used, so v runs from 0 to 480/512 = 0.9375.
		    // The left quad takes all of texture 0 (u 0..1). The right quad covers the remaining
		    // 800 − 512 = 288 pixels, u 0..288/512 = 0.5625 of texture 1.
		    float fUVOffY		= 1 * ( fHeight / fTileY );
		    float fUVOffX0		= 0 * (( fWidth - fTileX ) / fTileX );    
		    float fUVOffX1		= 1 * (( fWidth - fTileX ) / fTileX );
		                 
		    texCoords.put(0, 0);
		    texCoords.put(1, 0);
		    
		    texCoords.put(2, 0);
		    texCoords.put(3, fUVOffY);
		    
		    texCoords.put(4, 1);
		    texCoords.put(5, 0);
		    
		    texCoords.put(6, 1);
		    texCoords.put(7, fUVOffY);
		
		    texCoords.put(8, fUVOffX0);
		    texCoords.put(9, 0);
		    
		    texCoords.put(10, fUVOffX0);
		    texCoords.put(11, fUVOffY);
		    
		    texCoords.put(12, fUVOffX1);
		    texCoords.put(13, 0);
		    
		    texCoords.put(14, fUVOffX1);
		    texCoords.put(15, fUVOffY);
		    
		    texCoords.position(0);
		    
		    // nEquipedRifle and nEquipedMuzzle must be valid indices into their lists when the
		    // mesh is built.
		    UserInfo.CRifleInfo Rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get( UserInfo.nEquipedRifle );
			UserInfo.CMuzzleInfo Muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get( UserInfo.nEquipedMuzzle );
		    
			// The shake table is scaled by the equipped rifle and muzzle recoil. Recoil values 60
			// and 100 give 60 × 100 × 0.01 / 6 = 10, so entry 0 becomes (−400, −150).
			float fRecoil = Rifle.fRecoil * Muzzle.fRecoil * 0.01f / 6.0f;	
			
			fShakeXs[0] = -40 * fRecoil; fShakeYs[0] = -15 * fRecoil;
			fShakeXs[1] = 46 * fRecoil; fShakeYs[1] = 8 * fRecoil;
			fShakeXs[2] = -3 * fRecoil; fShakeYs[2] = 4 * fRecoil;
			fShakeXs[3] = -1 * fRecoil; fShakeYs[3] = 2 * fRecoil;
			fShakeXs[4] = -1 * fRecoil; fShakeYs[4] = 2 * fRecoil;
			fShakeXs[5] = -1 * fRecoil; fShakeYs[5] = -1 * fRecoil;
	    }
	    
		public void visit(GL10 gl, float fOrgScale, float fScale) {
			
			// Subtracting the aim position times (fScale − 1) makes the zoom pivot on the aim. For
			// example, at fScale 2 with the aim at (300,200), a point at (300,200) maps to (600 −
			// 300, 400 − 200) = (300,200). The centring and scroll terms are scaled along with it.
			float fAimDistX = aimLayer.getPosition().x * (fScale - 1);
			float fAimDistY = aimLayer.getPosition().y * (fScale - 1);

		    // Push and pop keep this transform from carrying into later drawing.
		    gl.glPushMatrix();
		
		    transform_.setToIdentity();
		    
		    if( m_bShake )
		    {
			    transform_.translate((width / 2.0f - fWidth / 2.0f + fShakeXs[m_nShakeCount]) * fScale 
			    		- fAimDistX + m_fOrgScrollX * fScale 
			    		, (height / 2.0f - fHeight / 2.0f  + fShakeYs[m_nShakeCount]) * fScale 
				    	- fAimDistY + m_fOrgScrollY * fScale );	    
		    }
		    else
		    {
	    		transform_.translate((width / 2.0f - fWidth / 2.0f) * fScale 
	    				- fAimDistX + m_fOrgScrollX * fScale 
		    			, (height / 2.0f - fHeight / 2.0f) * fScale 
		    			- fAimDistY + m_fOrgScrollY * fScale);
		    }
		    
		    // Scale applies to the vertices before the translation above, so each translation term
		    // is multiplied by fScale by hand to keep it in step with the zoomed image.
		    transform_.scale(fScale, fScale);
		    CGAffineTransform.CGAffineToGL(transform_, transformGL_);
		    
		    gl.glMultMatrixf(transformGL_, 0);
		    
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());
		    
		    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
		    gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		    
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		    // Rebinding between the draws gives each half its own texture: vertices 0–3 form the
		    // left tile and 4–7 the right.
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1].name());
		    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);
		
		    gl.glPopMatrix();
		    
		}
	    
	    public void SetShake( boolean bShake )
	    {		    	
	    	m_bShake = bShake;
	    	
	    	if( m_bShake )
	    	{
	    		// The count is raised before it is read. Repeated shaking calls read entries 1, 2,
	    		// 3, 4 and then hold at 5, the last index of the 6-entry tables. False rewinds it
	    		// to 0.
	    		++m_nShakeCount;
	    		if( m_nShakeCount >= 5 )
	    			m_nShakeCount = 5;
	    	}
	    	else
	    	{
	    		m_nShakeCount = 0;
	    	}
	    }
	    
	    public void Scroll( CGPoint vec )
	    {		    
	    	m_fOrgScrollX += vec.x;
	    	m_fOrgScrollY += vec.y;
	    	
	    	// Keeps the image edge off the screen: the offset moves at most half the overhang each
	    	// way. An 800-wide image on a 700-wide screen allows ±50.
	    	float fLimitX = ( fWidth - width ) / 2.0f;  
	    	float fLimitY = ( fHeight - height ) / 2.0f;
	    	
	    	if( m_fOrgScrollX <= -fLimitX )
	    		m_fOrgScrollX = -fLimitX;
	    	if( m_fOrgScrollX >= fLimitX )
	    		m_fOrgScrollX = fLimitX;
	    	if( m_fOrgScrollY <= -fLimitY )
	    		m_fOrgScrollY = -fLimitY;
	    	if( m_fOrgScrollY >= fLimitY )
	    		m_fOrgScrollY = fLimitY;	    	
	    }
	    
	    public void Release()
	    {
	    	
	    }	    
	}
	CJunImage_2Pieces m_BG;	
	
	/**
	 * Single-quad background: one 800x480 image from a 1024x512 texture. Its shake offsets are
	 * fixed, not scaled by recoil.
	 */
	class CJunImage_1Pieces
	{
	    float m_fOrgScrollX = 0;
	    float m_fOrgScrollY = 0;
	    
	    boolean			m_bShake;
	    
	    float[] transformGL_;
	    CGAffineTransform transform_;
	    FloatBuffer vertexes;
	    FloatBuffer colors;
	    FloatBuffer texCoords;
	    CCTexture2D[] textures = new CCTexture2D[2];
	    
	    float fTileX 	= 1024;		//타일한장의 가로크기
	    float fTileY 	= 512;		//타일한장의 세로크기
	    float fWidth 	= 800;		//전체 이미지의 가로크기
	    float fHeight 	= 480;		//전체 이미지의 세로크기
	    
	    int m_nShakeCount = 0;
	    float[] fShakeXs = new float[6];
	    float[] fShakeYs = new float[6];
	    
	    public CJunImage_1Pieces()
	    {
	    	
	    }
	    
	    public void CreateMesh()
	    {
		    transformGL_ = new float[16];
		    transform_ = CGAffineTransform.identity();
		
		    texCoords = BufferProvider.createFloatBuffer(4 * 2);
			vertexes = BufferProvider.createFloatBuffer(4 * 3);
			colors = BufferProvider.createFloatBuffer(4 * 4);
			
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);
		    colors.put(1).put(1).put(1).put(1);

		    colors.position(0);
		    vertexes.position(0);
		    	                                                       
		    vertexes.put(0);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(0);vertexes.put(0);vertexes.put(0);
		    vertexes.put(fWidth);vertexes.put(fHeight);vertexes.put(0);
		    vertexes.put(fWidth);vertexes.put(0);vertexes.put(0);

		    vertexes.position(0);
		    
		    // u ends at 800/1024 = 0.78125 and v at 480/512 = 0.9375, so the unused texture area
		    // stays out of view.
		    float fUVOffY		= 1 * ( fHeight / fTileY );
		    float fUVOffX		= 1 * ( fWidth / fTileX );
		                 
		    texCoords.put(0, 0);
		    texCoords.put(1, 0);
		    
		    texCoords.put(2, 0);
		    texCoords.put(3, fUVOffY);
		    
		    texCoords.put(4, fUVOffX);
		    texCoords.put(5, 0);
		    
		    texCoords.put(6, fUVOffX);
		    texCoords.put(7, fUVOffY);

		    texCoords.position(0);
		    
		    fShakeXs[0] = -40; fShakeYs[0] = -15;
			fShakeXs[1] =  46; fShakeYs[1] = 8;
			fShakeXs[2] = -3; fShakeYs[2] = 4;
			fShakeXs[3] = -1; fShakeYs[3] = 2;
			fShakeXs[4] = -1; fShakeYs[4] = 2;
			fShakeXs[5] = -1; fShakeYs[5] = -1;
	    }
	    
		public void visit(GL10 gl, float fOrgScale, float fScale) {
			
			float fAimDistX = aimLayer.getPosition().x * (fScale - 1);
			float fAimDistY = aimLayer.getPosition().y * (fScale - 1);

		    gl.glPushMatrix();
		
		    transform_.setToIdentity();
		    
		    if( m_bShake )
		    {
			    transform_.translate((width / 2.0f - fWidth / 2.0f + fShakeXs[m_nShakeCount]) * fScale 
			    		- fAimDistX + m_fOrgScrollX * fScale 
			    		, (height / 2.0f - fHeight / 2.0f  + fShakeYs[m_nShakeCount]) * fScale 
				    	- fAimDistY + m_fOrgScrollY * fScale );	    
		    }
		    else
		    {
	    		transform_.translate((width / 2.0f - fWidth / 2.0f) * fScale 
	    				- fAimDistX + m_fOrgScrollX * fScale 
		    			, (height / 2.0f - fHeight / 2.0f) * fScale 
		    			- fAimDistY + m_fOrgScrollY * fScale);
		    }
		    
		    transform_.scale(fScale, fScale);
		    CGAffineTransform.CGAffineToGL(transform_, transformGL_);
		    
		    gl.glMultMatrixf(transformGL_, 0);
		    
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());
		    
		    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
		    gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		    
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		
		    gl.glPopMatrix();		    
		}
	    
	    public void SetShake( boolean bShake )
	    {   	
	    	m_bShake = bShake;
	    	
	    	if( m_bShake )
	    	{
	    		++m_nShakeCount;
	    		if( m_nShakeCount >= 5 )
	    			m_nShakeCount = 5;
	    	}
	    	else
	    	{
	    		m_nShakeCount = 0;
	    	}
	    }
	    
	    public void Scroll( CGPoint vec )
	    {	
	    	m_fOrgScrollX += vec.x;
	    	m_fOrgScrollY += vec.y;
	    	
	    	float fLimitX = ( fWidth - width ) / 2.0f;  
	    	float fLimitY = ( fHeight - height ) / 2.0f;
	    	
	    	if( m_fOrgScrollX <= -fLimitX )
	    		m_fOrgScrollX = -fLimitX;
	    	if( m_fOrgScrollX >= fLimitX )
	    		m_fOrgScrollX = fLimitX;
	    	if( m_fOrgScrollY <= -fLimitY )
	    		m_fOrgScrollY = -fLimitY;
	    	if( m_fOrgScrollY >= fLimitY )
	    		m_fOrgScrollY = fLimitY;	    	
	    }
	    
	    public void Release()
	    {
	    	
	    }	    
	}
	
	/**
	 * Frames are kept per animation as index-to-node maps. Only the current frame is positioned
	 * and drawn.
	 */
	class CJunAniSprite extends CJunObject
	{
		int nFrameCount = 0;
		int nSelectedAni = 0;
		
		ArrayList<HashMap<Integer,CCNode>> aniSet = new ArrayList<HashMap<Integer,CCNode>>();
		SpriteManager.STSpriteData m_data;
		
		CJunAniSprite( SpriteManager.STSpriteData data, float fPosX, float fPosY )
		{
			for( int i = 0 ; i < data.aniCount ; ++i )
			{
				aniSet.add( i, new HashMap<Integer,CCNode>() );
				for( int j = 0 ; j < data.pAni[i].frameLinkCount ; ++j )
				{
					CCNode sprite = spm.getNewFrame( data, i, j );
					aniSet.get(i).put(j, sprite);
				}
			}
			
			// Only frame 0 of animation 0 is placed here; other frames get their position when
			// they become current. Needs at least one animation with at least one frame.
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(fPosX, fPosY);
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0, 0);
			
			m_PosXY.x = fPosX;
			m_PosXY.y = fPosY;
			m_data = data;
		}
		
		@Override
		void Relese()
		{
			// Goes back to the first animation and frame before the base release.
			nSelectedAni = 0;
			nFrameCount = 0;
			super.Relese();
		}
		
		@Override
		void visit( GL10 gl, float fScale )
		{
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );
			
			// The shake offset is added to the node's stored position, so it builds up over visits
			// until FrameMove, updatePos or SetPosition writes m_PosXY back. The subclasses write
			// the position just before calling this.
			if( layerThis.m_BG.m_bShake )
			{
				float dx = spr.getPosition().x;
				float dy = spr.getPosition().y;
				
				dx += layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				dy += layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				
				spr.setPosition(dx,dy);			
			}
			
			if( spr != null )
			{
				spr.visit(gl);
			}
		}
		
		boolean FrameMove( float fElapsedTime )
		{
			++nFrameCount;
			// Wraps to frame 0, so this base animation loops and always returns true.
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{
				nFrameCount = 0;
			}

			CCNode sprite = aniSet.get( nSelectedAni ).get( nFrameCount );
			sprite.setPosition(m_PosXY.x,m_PosXY.y);
			sprite.setAnchorPoint(0,0);
			
			return true;
		}
		
		public void updatePos()
		{
			CCNode sprite = aniSet.get( nSelectedAni ).get( nFrameCount );
			if( sprite != null )
			{
				sprite.setPosition(m_PosXY.x,m_PosXY.y);
			}
		}
		
		public void SetAni( int nAni )
		{
			// Restarts the chosen animation from frame 0. nAni must be below the animation count.
			nSelectedAni = nAni;
			nFrameCount = 0;
			
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );
			if( spr != null )
			{
				spr.setPosition(m_PosXY.x,m_PosXY.y);
			}
		}
		
		public void SetPosition( float fPosX, float fPosY )
		{
			m_PosXY.x = fPosX;
			m_PosXY.y = fPosY;
			
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );
			if( spr != null )
			{
				spr.setPosition(m_PosXY.x,m_PosXY.y);
			}			
		}
	}
	
	class CJunFontEffect extends CJunAniSprite
	{
		public CJunFontEffect(SpriteManager.STSpriteData sData, float fPosX, float fPosY)
		{
			super(sData, fPosX, fPosY);
		}

		
		@Override
		void visit( GL10 gl, float fScale )
		{			
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );			
	        float fAimDistX = aimLayer.getPosition().x * (fScale - 1);
	        float fAimDistY = aimLayer.getPosition().y * (fScale - 1);
			if( spr != null )
			{
				// Same zoom and scroll mapping as the background, so the effect stays on its spot
				// in the image.
				spr.setPosition((m_PosXY.x * fScale) - fAimDistX + layerThis.m_BG.m_fOrgScrollX * fScale, (m_PosXY.y * fScale) - fAimDistY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			super.visit(gl, fScale);
		}
		
		@Override
		public boolean FrameMove( float fElapsedTime )
		{
			++nFrameCount;
			// Plays once and returns false after the last frame.
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{				
				return false;
			}

			CCNode sprite = aniSet.get( nSelectedAni ).get( nFrameCount );
			sprite.setPosition(m_PosXY.x,m_PosXY.y);
			
			return true;
		}
	}
	
	class CJombieMiss extends CJunAniSprite
	{
		/**
		 * Drawn at one sixth of its size, times the zoom.
		 */
		float m_fOrgScale = 1/(float)6;
		float m_fRot = 0;
		
		public CJombieMiss(SpriteManager.STSpriteData sData, float fPosX, float fPosY)
		{
			super(sData, fPosX, fPosY);
			// Random angle from 0 up to 360 degrees, kept for the life of the object.
			m_fRot = (float)(Math.random() * 360);
		}
		
		@Override
		void visit( GL10 gl, float fScale )
		{			
			CCNode spr = aniSet.get( nSelectedAni ).get( nFrameCount );			
	        float fAimDistX = aimLayer.getPosition().x * (fScale - 1);
	        float fAimDistY = aimLayer.getPosition().y * (fScale - 1);
	             
	        aniSet.get( nSelectedAni ).get( nFrameCount ).setScale( m_fOrgScale * fScale );
			if( spr != null )
			{
				spr.setPosition((m_PosXY.x * fScale) - fAimDistX + layerThis.m_BG.m_fOrgScrollX * fScale, (m_PosXY.y * fScale) - fAimDistY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			
			spr.setRotation(m_fRot);
			
			super.visit(gl, fScale);
		}
		
		@Override
		boolean FrameMove( float fElapsedTime )
		{
			++nFrameCount;
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{			
				// Animation finished: leave a miss mark where it played
				CreateMissMark(m_PosXY.x, m_PosXY.y);
				return false;
			}

			CCNode sprite = aniSet.get( nSelectedAni ).get( nFrameCount );
			sprite.setPosition(m_PosXY.x,m_PosXY.y);
			
			return true;
		}
	}
	
	SpriteManager spm;
	
	AimLayer aimLayer;	
}
