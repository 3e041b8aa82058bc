package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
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

public class GameLayer extends CJunLayer
{
	SpriteManager.STSpriteData			CharSpriteData;
	SpriteManager.STSpriteData			ClockBombButtonData;
	SpriteManager.STSpriteData			ExpSpriteData;
	CJunImage_2Pieces					m_BG;
	SoundPool							sound_pool;
	int									sound_shootafter;

	//+--------------------------------------------------------------------------+
	//|	Bullet                                                                   |
	//|	Bullet                                                                   |
	//|	Bullet                                                                   |
	//+--------------------------------------------------------------------------+

	List<CGameLayerBullet> 				listBullet 					= new LinkedList<CGameLayerBullet>(); // Bullet list

	AudioManager						m_audioManager;
	GameLayer							layerThis;
	SpriteManager						spm;
	SpriteManager.STSpriteData			BulletSpriteData;
	AimLayer							aimLayer;

	
	//+--------------------------------------------------------------------------+
	//|	Character                                                                |
	//|	Character                                                                |
	//|	Character                                                                |
	//+--------------------------------------------------------------------------+

	class CShooted
	{
		float fX 					= 0.0f;
		float fY 					= 0.0f;
		float fShootedTime 			= 0.0f;
		
		public CShooted( float fTime, float X, float Y )
		{
			fShootedTime 	= fTime;
			fX				= X;
			fY				= Y;
		}
	}
	class CCharacter
	{
		float					fCharacterFrameCount	= 0.0f;
		ArrayList<HashMap<Integer, CCNode>>	CharacterFrames 		= new ArrayList<HashMap<Integer, CCNode>>();
		int						nSelectedFrames			= 3;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
		LinkedList<CShooted>	listShooted				= new LinkedList<CShooted>();
		LinkedList<CShooted>	delList					= new LinkedList<CShooted>();
		float					fPlayTime				= 0;
		boolean					bShootAfterReady		= false;
		float					m_fPosX;
		float					m_fPosY;

		public CCharacter( float fPosX, float fPosY ) // Constructor
		{
			CCNode newFrame = null;
			

			for( int i=0 ; i<CharSpriteData.imgCount.byteValue(); ++i )
			{
				int CurImageID = CharSpriteData.pImageID[i];

				// Character bitmaps use IDs 800 to 850. Their cached textures are dropped so the
				// rifle images loaded below replace them instead of reusing stale entries.
				if( CurImageID >= 800 && CurImageID <= 850 ) // If character bitmap
				{
					CCTextureCache.sharedTextureCache().removeTexture( "sprite/"+CurImageID+".png" );
					spm.SpriteBitmap.remove(Integer.valueOf(CurImageID));
				}
			}

			for( int i=0; i<5; ++i )
			{
				CCTextureCache.sharedTextureCache().removeTexture( "sprite/"+CharSpriteData.pImageID[16+i]+".png" );
				// Slots 16 to 20 take the rifle images for the equipped grade: grade 2 gives IDs
				// 821 to 825. Their old textures are dropped from the cache first.
				int nImageID = nRifleGrade[UserInfo.nEquipedRifle]*10+800+(i+1);
				CharSpriteData.pImageID[16+i] = nImageID;

				CCTexture2D CurTex = CCTextureCache.sharedTextureCache().addImage( "sprite/"+nImageID+".png" );
				spm.SpriteBitmap.put(nImageID, CurTex);
			}

			for( int i=0 ; i < CharSpriteData.aniCount; ++i )
			{
				CharacterFrames.add( i, new HashMap<Integer, CCNode>() );
				for( int j=0 ; j<CharSpriteData.pAni[i].frameLinkCount ; ++j )
				{
					newFrame = spm.getNewFrame( CharSpriteData, i, j ); // New frame for rendering a sprite
					// Scales the 800x480 layout to the screen. A 1280x720 screen gives 1.6 by 1.5.
					newFrame.setScaleX( width / 800.0f );
					newFrame.setScaleY( height / 480.0f );
					CharacterFrames.get(i).put( j, newFrame );
				}
			}

			fCharacterFrameCount = 0.0f; // Frame count initialization
			int nFrameCount = (int)(fCharacterFrameCount);
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setPosition( fPosX, fPosY ); // Sprite's position
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setAnchorPoint( 0.0f, 0.0f );
			m_fPosX = fPosX;	// Save x coord. of character's position
			m_fPosY = fPosY;	// Save y coord. of character's position
		}

		void ChangeRifle( int nRifle )
		{
			
		}

		void Init( float fPosX, float fPosY ) // Initialization
		{
			// Only playback state and position are reset. Loaded frames and queued shots are kept.
			fCharacterFrameCount	= 0.0f;
			nSelectedFrames			= 3;
			bShootAfterReady		= false;
			fPlayTime				= 0.0f;
			m_fPosX					= fPosX;
			m_fPosY					= fPosY;
		}

		void visit( GL10 gl )
		{
			int nFrameCount = (int)(fCharacterFrameCount);
			CharacterFrames.get(nSelectedFrames).get(nFrameCount).setPosition( m_fPosX, m_fPosY ); // Apply changed values
			
			CCNode temp = CharacterFrames.get(nSelectedFrames).get(nFrameCount);

			if( temp != null )
			{
				// When zoomed in with the aim in the lower-left quarter, the character is drawn at
				// half alpha. Alpha is restored right after so later draws are opaque. Every child
				// must be a CCSprite or the cast fails.
				if( aimLayer.getPosition().x < width /2.0f && aimLayer.getPosition().y < height /2.0f && aimLayer.bZoomIn ) // If the target is in the area of a character to check concealed
				{
					for( int i=0, n=temp.getChildren().size(); i<n; ++i )
					{
						((CCSprite) temp.getChildren().get( i )).setOpacity( 127 ); // Set transparent color(Alpha); 255/2=127
					}

					temp.visit( gl ); // Draw concealed part

					for( int i=0, n=temp.getChildren().size(); i<n; ++i )
					{
						((CCSprite) temp.getChildren().get( i )).setOpacity( 255 ); // Restore alpha value
					}
				}
				else
				{
					temp.visit( gl );
				}
			}
		}

		boolean FrameMove( float fElapsedTime )
		{
			fPlayTime					+= fElapsedTime;	// Update elapsed time from initialization
			// Animations run at 10 frames per second: 0.25 s after a change the count is 2.5, so
			// frame 2 shows.
			fCharacterFrameCount		+= fElapsedTime * 10.0f;
			int nFrameCount = (int)(fCharacterFrameCount);

			// The follow-up sound plays once per shot, at frame 4 of the shoot animation, because
			// the flag is cleared here and only SetShoot sets it.
			if( nSelectedFrames == 2 && nFrameCount == 4 && bShootAfterReady ) // Play shoot after sound
			{
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
				sound_pool.play( sound_shootafter, fVolume, fVolume, 0, 0, 1.0f );
				bShootAfterReady = false;
			}

			if( nSelectedFrames == 2 ) // Shoot
			{
				// A shot is recorded with the current play time, so it turns into a bullet on the
				// next FrameMove while the shoot animation is selected. Shots still pending when
				// another animation is selected stay queued until the next shoot.
				for(int i=0, n=listShooted.size(); i<n; ++i )
				{
					CShooted shooted = listShooted.get(i);
					if( fPlayTime - shooted.fShootedTime >= 0.0f )
					{
						if( layerThis.m_BG == null ) // No background
						{
							CGameLayerBullet newBullet = new CGameLayerBullet( BulletSpriteData, shooted.fX, shooted.fY );
							listBullet.add( newBullet );
						}
						else
						{
							if( layerThis.m_BG.m_bShake ) // If the background is shaking
							{
								CGameLayerBullet newBullet = new CGameLayerBullet( BulletSpriteData, shooted.fX, shooted.fY );
								listBullet.add( newBullet );
							}
							else
							{
								CGameLayerBullet newBullet = new CGameLayerBullet( BulletSpriteData, shooted.fX, shooted.fY );
								listBullet.add( newBullet );
							}
						}

						delList.add( shooted );
					}
				}

				// Removal is deferred to delList so that listShooted is not changed while it is
				// walked by index.
				for( int i=0, n=delList.size(); i<n; ++i )
				{
					listShooted.remove( (delList.get(i)) ); // Remove from list(shooted)
				}
				delList.clear();
			}

			// Frame maps are keyed 0 to size-1, so running past the end loops back to frame 0 of
			// zoomed idle (0) or idle (3), depending on the scope state.
			if( nFrameCount >= CharacterFrames.get(nSelectedFrames).size() ) // If current frame count >= frame count of selected animation
			{
				if( aimLayer.bZoomIn ) // If zoomed in
				{
					if( nSelectedFrames != 0 )
					{
						nSelectedFrames = 0; // Set the animation to be played while zoomed in
					}
				}
				else
				{
					if( nSelectedFrames != 3 )
					{
						nSelectedFrames = 3; // Back to idle
					}
				}
				nFrameCount				= 0; // Reset frame count
				fCharacterFrameCount	= 0;
			}

			CCNode temp = CharacterFrames.get(nSelectedFrames).get(nFrameCount);
			temp.setPosition( m_fPosX, m_fPosY );
			if( m_BG != null )
			{
				if( layerThis.m_BG.m_bShake ) // If the background is shaking
				{
					// The shake offset for the current shake step is added to the character's
					// resting position.
					float fSX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
					float fSY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
					temp.setPosition( m_fPosX+fSX, m_fPosY+fSY );
				}
			}

			temp.setAnchorPoint( 0.0f, 0.0f );
			return true;
		}
		void SetZoomIn() // Zoom in : Change the frame to zoom in
		{
			nSelectedFrames 		= 5;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
			fCharacterFrameCount	= 0.0f; 	// Frame count initialization
		}

		void SetZoomOut() // Zoom out : Change the frame to zoom out
		{
			nSelectedFrames 		= 4;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
			fCharacterFrameCount	= 0.0f; 	// Frame count initialization
		}

		void SetShoot() // Shoot
		{
			nSelectedFrames 		= 2;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
			fCharacterFrameCount	= 0.0f; 	// Frame count initialization

			int nFrameCount = (int)(fCharacterFrameCount);
			CCNode temp = CharacterFrames.get(nSelectedFrames).get(nFrameCount);
			temp.setPosition( m_fPosX, m_fPosY );

			listShooted.add( new CShooted( fPlayTime, aimLayer.getPosition().x, aimLayer.getPosition().y ) );
			bShootAfterReady = true; // Play shoot after sound

			CVibratorManager.SetVibe(500L);
		}
		void SetReload() // Reload
		{
			nSelectedFrames			= 1;		// 0:zoomed idle 1:reload, 2:shoot, 3:idle, 4:zoomout, 5:zoomin
			fCharacterFrameCount 	= 0.0f; 	// Frame count initialization

			int nFrameCount = (int)(fCharacterFrameCount);
			CCNode temp = CharacterFrames.get(nSelectedFrames).get(nFrameCount);
			temp.setPosition( m_fPosX, m_fPosY );
			if( m_BG != null )
			{
				if( layerThis.m_BG.m_bShake ) // If the background is shaking
				{
					float fSX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
					float fSY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
					temp.setPosition( m_fPosX+fSX, m_fPosY+fSY );
				}
			}
		}

		void Release() // Release
		{
			CharacterFrames.clear();
			// The constructor reads CharSpriteData, so no new CCharacter can be built after this
			// until CharSpriteData is set again.
			CharSpriteData = null;
			UserInfo.ReleaseCachedSprite( "sprite/1201_character_a.bspr" );
		}
	}

	class CClockBomb extends CJunAniSprite
	{
		CExplosion		explosion	= null;
		float			m_fOrgScale	= 0.125f;
		float			m_fDisScale	= 0.0f;
		CClockBombLight	light		= null;
		CClockBombButton button		= null;
		CCLabelAtlas	lblClock	= null;
		boolean			bActive		= false;
		/**
		 * Counts down from 30 s and stops at 0. The label shows the truncated whole seconds: 29.7
		 * shows as "29".
		 */
		float 			fTimer		= 30.0f;

		public CClockBomb( SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ )
		{
			super( spriteData, fX, fY );
			m_fPosZ			= fZ;
			light = new CClockBombLight( ClockBombButtonData, fX, fY, fZ );
			button = new CClockBombButton( ClockBombButtonData, fX, fY, fZ );
			// The atlas uses 10x14 pixel glyphs mapped from the character '0' upward.
			lblClock = CCLabelAtlas.label("", "sorce/BomberTimer_font.png", 10, 14, '0');
		}
		
		@Override
		void Relese()
		{
			super.Relese();
			bActive = false;
		}

		@Override
		boolean FrameMove( float fElapsedTime )
		{
			if( fTimer > 0.0f )
			{
				fTimer -= fElapsedTime;
			}
			else
			{
				fTimer = 0.0f;
			}
			int nTimer = (int)fTimer;
			lblClock.setString( "" + nTimer );
			button.FrameMove( fElapsedTime );
			if( explosion != null )
			{
				// The explosion is dropped once its own FrameMove returns false.
				if( !explosion.FrameMove( fElapsedTime ) )
					explosion = null;
			}
			return super.FrameMove( fElapsedTime );
		}

		@Override
		void visit( GL10 gl, float fScale )
		{
			CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);

			float fOffX = 0.0f;
			float fOffY = 0.0f;

			//Translate and scale position
			fOffX = aimLayer.getPosition().x * (fScale-1);
			fOffY = aimLayer.getPosition().y * (fScale-1);
			// Size is the base 0.125 times zoom times the distance factor 500/|z|. At z = 1000 and
			// no zoom this gives 0.0625.
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);

			if( temp != null )
				temp.setPosition( m_PosXY.x*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY*fScale );
			// Body, light and button are drawn only after SetPosition has activated the bomb. The
			// timer label and any explosion are drawn regardless.
			if( bActive )
			{
				super.visit(gl, fScale);
				light.visit(gl, fScale);
				button.visit(gl, fScale);
			}

			lblClock.setAnchorPoint( 1.0f, 0.5f );
			lblClock.setPosition( temp.getPosition().x+( 3*fScale*m_fDisScale ), temp.getPosition().y+( 15*fScale*m_fDisScale ) );
			lblClock.setScale( m_fOrgScale*fScale*m_fDisScale );
			lblClock.visit( gl );

			if( explosion != null )
			{
				explosion.SetPosition( temp.getPosition().x, temp.getPosition().y );
				explosion.visit(gl, fScale);
			}
		}

		void SetType( byte byType )
		{
			light.SetType( byType );
			button.SetType( byType );
		}

		public void SetPosition( float fX, float fY, float fZ )
		{
			super.SetPosition( fX, fY );
			m_fPosZ = fZ;
			float f = Math.abs( m_fPosZ );
			// fZ must not be zero. Until this runs, m_fDisScale is 0 and the sprite scales to
			// nothing.
			m_fDisScale = 500/f;
			bActive = true;
			light.SetPosition( fX, fY, fZ );
			button.SetPosition( fX, fY, fZ );
		}

		public boolean IsHit( float fX, float fY )
		{
			// The hit box spans 10 units on each side of the bomb's position, edges included.
			return Math.abs(fX-m_PosXY.x) <= 10 && Math.abs(fY-m_PosXY.y) <= 10 ? true : false;
		}

		public boolean IsHeadHit( float fX, float fY )
		{
			return button.IsHeadHit( fX, fY );
		}

		public void Hit( float fDamage )
		{
			explosion = new CExplosion( ExpSpriteData, m_PosXY.x, m_PosXY.y, m_fPosZ );
			explosion.Hit( 0.0f );
			light.Hit( fDamage );
		}

		public void HeadHit( float fDamage )
		{
			button.HeadHit( fDamage );
			light.Hit( fDamage );
		}
	}

	class CClockBombButton extends CJunAniSprite
	{
		float	fButtonX;
		float	fButtonY;
		byte	m_byType		= 0;
		byte	m_byPosIndex	= 0;
		float	m_fOrgScale		= 0.125f;
		float	m_fDisScale		= 0.0f;

		public CClockBombButton( SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ )
		{
			super( spriteData, fX, fY );
			m_fPosZ		= fZ;
			nSelectedAni = 0;
			nFrameCount = 0;
		}

		@Override
		boolean FrameMove( float fElapsedTime )
		{
			// Advances one frame per call, whatever the elapsed time.
			nFrameCount += 1;
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				// Animation 1 plays once after a head hit, then animation 2 loops.
				if( nSelectedAni == 1 )
					nSelectedAni = 2;
				nFrameCount = 0;
			}

			CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);
			temp.setPosition( m_PosXY.x, m_PosXY.y );
			temp.setAnchorPoint( 0.0f, 0.0f );

			return true;
		}

		@Override
		void visit( GL10 gl, float fScale )
		{
			// Nothing is drawn while animation 0 is selected.
			if( nSelectedAni != 0 )
			{
				CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);

				float fOffX = 0.0f;
				float fOffY = 0.0f;

				//Translate and scale position
				fOffX = aimLayer.getPosition().x * (fScale-1);
				fOffY = aimLayer.getPosition().y * (fScale-1);
				aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);

				if( temp != null )
					temp.setPosition( fButtonX*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, fButtonY*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY*fScale );
				super.visit(gl, fScale);
			}
		}

		public void SetPosition( float fX, float fY, float fZ )
		{
			super.SetPosition( fX, fY );
			m_fPosZ = fZ;
			float f = Math.abs( m_fPosZ );
			m_fDisScale = 500/f;
		}

		public boolean IsHeadHit( float fX, float fY )
		{
			// The hit area lies strictly within 3 units of the button. A hit also switches the
			// button to animation 1.
			if( Math.abs( fX-fButtonX ) < 3 && Math.abs( fY-fButtonY ) < 3 )
			{
				nSelectedAni = 1;
				return true;
			}
			else
			{
				return false;
			}
		}

		public void HeadHit( float fDamage )
		{
			nSelectedAni = 1;
		}

		/**
		 * The offsets scale with m_fDisScale, so this must run after SetPosition. Otherwise the
		 * button sits on the bomb's position offset by zero. At z = 250 the left button lands at
		 * x-5.4, y+4.
		 */
		void SetType( byte byType )	// 0:center, 1:left, 2:right
		{
			m_byType = byType;
			switch( m_byType )
			{
			case 0: // center
				fButtonX = m_PosXY.x;
				fButtonY = m_PosXY.y + m_fDisScale*2.0f;
				break;
			case 1: // left
				fButtonX = m_PosXY.x - m_fDisScale*2.7f;
				fButtonY = m_PosXY.y + m_fDisScale*2.0f;
				break;
			case 2: // right
				fButtonX = m_PosXY.x + m_fDisScale*2.7f;
				fButtonY = m_PosXY.y + m_fDisScale*2.0f;
				break;
			}
		}
	}

	class CClockBombLight extends CJunAniSprite
	{
		boolean bHit		= false;
		byte	m_byType	= 0;
		byte	m_byPosIndex= 0;
		float	m_fOrgScale	= 0.125f;
		float	m_fDisScale	= 0.0f;

		public CClockBombLight( SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ )
		{
			super( spriteData, fX, fY );
			m_fPosZ = fZ;
		}
		
		@Override
		void visit( GL10 gl, float fScale )
		{
			if( !bHit )
			{
				float fX=0, fY=0;
				// The position is worked out at draw time, so SetType may come before or after
				// SetPosition. Type 0 puts the light left here, while the same type centers the
				// button.
				switch( m_byType )
				{
				case 0: // left
					fX = m_PosXY.x - m_fDisScale*2.7f;
					fY = m_PosXY.y + m_fDisScale*9.4f;
					break;
				case 1: // center
					fX = m_PosXY.x;
					fY = m_PosXY.y + m_fDisScale*9.4f;
					break;
				case 2: // right
					fX = m_PosXY.x + m_fDisScale*2.7f;
					fY = m_PosXY.y + m_fDisScale*9.4f;
					break;
				}

				CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);

				float fOffX = 0.0f;
				float fOffY = 0.0f;

				//Translate and scale position
				fOffX = aimLayer.getPosition().x * (fScale-1);
				fOffY = aimLayer.getPosition().y * (fScale-1);
				aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);

				if( temp != null )
					temp.setPosition( fX*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, fY*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY*fScale );
				super.visit(gl, fScale);
			}
		}

		public void SetPosition( float fX, float fY, float fZ )
		{
			super.SetPosition( fX, fY );
			m_fPosZ = fZ;
			float f = Math.abs( m_fPosZ );
			m_fDisScale = 500/f;
		}

		void SetType( byte byType )	// 0:left, 1:center, 2:right
		{
			m_byType = byType;
		}

		void Hit( float fDamage )
		{
			// Once hit, the light is no longer drawn. Nothing in this class clears bHit.
			bHit = true;
		}
	}
	
	class CComboBMarkEffect extends CJunFontEffect
	{ 
		public  CComboBMarkEffect( SpriteManager.STSpriteData spriteData,
									float fX, float fY )
		{
			super(spriteData, fX, fY);
		}
		@Override
		void visit(GL10 gl, float fScale)
		{	
			CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fOffX = 0.0f;
			float fOffY = 0.0f;
			
			//Translate and scale position
			fOffX = aimLayer.getPosition().x * (fScale-1);
			fOffY = aimLayer.getPosition().y * (fScale-1);
			
			if( temp != null )
			{
				temp.setPosition(m_PosXY.x*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY*fScale );
				// The combo mark keeps a fixed scale of 2. Only its position follows the zoom.
				temp.setScale(2);

			}			
			super.visit(gl, fScale);
		}
	}
}
