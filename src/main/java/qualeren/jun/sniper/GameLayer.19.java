package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CJunLayer
{
	CJunImage_2Pieces	m_BG;
	SpriteManager		spm;
	int			nEasyOP		= 0;
	int			nNormalOP	= 0;
	GameLayer	layerThis;
	AimLayer	aimLayer;

	CGPoint		vecMove		= new CGPoint();
	AudioManager		m_audioManager;
	SoundPool			sound_pool;
	int					sound_jombihit, sound_jombidead, sound_jombiscream;

	/**
	 * Walker that heads for its target at a fixed speed and dies from body damage or one head
	 * shot.
	 */
	class CJombieG extends CJunAniSprite
	{
		CGPoint		vecTarget	= new CGPoint();
		boolean		m_bFlip		= false;
		float		fHP			= 3.0f;

		float		m_fOrgScale	= 1.0f / 6.0f;
		float		m_fDisScale	= 0.0f;

		public CJombieG( SpriteManager.STSpriteData data, float fPosX, float fPosY, float fPosZ )
		{
			super( data, fPosX, fPosY );
			m_fPosZ = fPosZ;
			float fDis = Math.abs( m_fPosZ );
			// Scale falls off with depth: a z of -250 gives 2.0 and a z of -1000 gives 0.5. z must
			// be non-zero, since 500 / 0 yields Infinity in float.
			m_fDisScale = 500.0f / fDis;
		}

		public void SetPosition( float fPosX, float fPosY, float fPosZ )
		{
			super.SetPosition( fPosX, fPosY );
			m_fPosZ = fPosZ;
			float fDis = Math.abs( m_fPosZ );
			m_fDisScale = 500.0f / fDis;
		}

		public void SetTarget( float fX, float fY )
		{
			vecTarget.x = fX;
			vecTarget.y = fY;
			// Flip when the target lies to the right.
			if( vecTarget.x < m_PosXY.x )
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}

		@Override
		void visit( GL10 gl, float fScale )
		{
			CCNode pNode = aniSet.get( nSelectedAni ).get( nFrameCount );
			// Shifting by the aim position times (scale - 1) keeps the point under the aim fixed
			// while zoomed. With the aim at x 100 and scale 2, a sprite at screen x 100 draws at
			// 200 - 100 = 100.
			float fOffX = aimLayer.getPosition().x * ( fScale - 1.0f );
			float fOffY = aimLayer.getPosition().y * ( fScale - 1.0f );
			if( pNode != null )
			{
				pNode.setPosition( ( m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale ), ( m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale ) );
			}
			pNode.setScale( m_fOrgScale * fScale * m_fDisScale );
			int nSize;
			CCSprite pSprite;
			// Frame nodes are shared by every draw of this animation, so the mirror is applied
			// only for this draw and undone after super.visit. Both loops must stay exact
			// inverses, or the frame stays mirrored for later draws.
			if( m_bFlip )
			{
				// mirror the children horizontally for drawing
				nSize = pNode.getChildren().size();
				for( int i = 0; i < nSize; i++ )
				{
					pSprite = (CCSprite) pNode.getChildren().get( i );
					float x = -pSprite.getPosition().x;
					float y = ( pSprite.getPosition().y );
					pSprite.setPosition( x, y );
					pSprite.setAnchorPoint( 1.0f, 1.0f );
					pSprite.setFlipX( true );
				}
			}
			super.visit( gl, fScale );
			if( m_bFlip )
			{
				// restore the children after drawing
				nSize = pNode.getChildren().size();
				for( int i = 0; i < nSize; i++ )
				{
					pSprite = (CCSprite) pNode.getChildren().get( i );
					float x = -pSprite.getPosition().x;
					float y = ( pSprite.getPosition().y );
					pSprite.setPosition( x, y );
					pSprite.setAnchorPoint( 0.0f, 1.0f );
					pSprite.setFlipX( false );
				}
			}
		}

		@Override
		void Relese()
		{
			fHP = 5;
			super.Relese();
		}

		@Override
		boolean FrameMove( float fElapsedTime )
		{
			{
				// Moves 7 units per second toward the target. Reaching it within one step ends the
				// game, but only while walking (animation 0).
				float fSpeed = fElapsedTime * 7.0f;
				CGPoint vecMove = new CGPoint();
				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				CJunMath.JunVec2Normalize( vecMove );
				m_PosXY.x += vecMove.x * fSpeed;
				m_PosXY.y += vecMove.y * fSpeed;

				vecMove.x = vecTarget.x - m_PosXY.x;
				vecMove.y = vecTarget.y - m_PosXY.y;
				if( CJunMath.getJunVec2Length( vecMove ) <= fSpeed )
				{
					if( nSelectedAni == 0 )
					{
						layerThis.SetGameOver();
						return false;
					}
				}
			}
			nFrameCount++;
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{

				// Animations 2 and 3 are deaths. When either finishes, the kill is counted and
				// false ends the sprite. Animation 1 is the hit reaction, which leads to death at
				// zero HP or back to walking.
				if( nSelectedAni == 2 || nSelectedAni == 3 )
				{
					m_attain.AddKillCount();
					return false;
				}
				else if( nSelectedAni == 1 )
				{
					if( fHP <= 0 )
					{
						nSelectedAni = 2;
						float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

						sound_pool.play( sound_jombidead, fVolume, fVolume, 0, 0, 1.0f );
					}
					else
					{
						nSelectedAni = 0;
					}

				}
				nFrameCount = 0;
			}
			CCNode pNode = aniSet.get( nSelectedAni ).get( nFrameCount );
			pNode.setPosition( m_PosXY.x, m_PosXY.y );

			return true;
		}

		public boolean isHit( float fX, float fY )
		{
			SpriteManager.AEERECT rcDamage;
			int nSize = spm.getObjectCount( m_data, nSelectedAni, nFrameCount );
			for( int i = 0; i < nSize; i++ )
			{
				if( m_bFlip )
				{
					rcDamage = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;

					// Edges are strict, so a point exactly on a border misses.
					if( fX > fRX && fX < fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
				else
				{
					rcDamage = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x - rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX - rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;

					if( fX < fRX && fX > fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
			}
			return false;
		}

		public boolean isHitHead( float fX, float fY )
		{
			int nSize = spm.getDamageCount( m_data, nSelectedAni, nFrameCount );
			for( int i = 0; i < nSize; i++ )
			{
				if( m_bFlip == false )
				{
					SpriteManager.AEERECT rcDamage = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;

					if( fX > fRX && fX < fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT rcDamage = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x - rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX - rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;
					if( fX < fRX && fX > fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
			}
			return false;
		}

		public void Hit( float fDamage )
		{
			// Hits during a death animation are ignored.
			if( nSelectedAni == 2 || nSelectedAni == 3 )
			{
				// already dying
			}
			else
			{
				fHP -= fDamage;
				SetAni( 1 );
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

				sound_pool.play( sound_jombiscream, fVolume * 2, fVolume * 2, 0, 0, 1.0f );
				sound_pool.play( sound_jombihit, fVolume * 2, fVolume * 2, 0, 0, 1.0f );
			}
		}

		public void HeadHit()
		{
			SetAni( 2 );
			float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			sound_pool.play( sound_jombihit, fVolume * 2, fVolume * 2, 0, 0, 1.0f );
			sound_pool.play( sound_jombidead, fVolume * 2, fVolume * 2, 0, 0, 1.0f );
			// A head shot at full HP (3 or more) counts toward nEasyOP. HP is zeroed only after
			// this check.
			if( fHP >= 3.0f )
			{
				layerThis.nEasyOP++;
			}
			fHP = 0;

		}
	}

	/**
	 * Walker whose step length follows a per-frame track. It dies by a head shot on its current
	 * weak point or by its HP running out.
	 */
	class CJombieF extends CJunAniSprite
	{
		float		m_fOrgScale	= 1.0f / 6.0f;
		float		m_fDisScale;

		float[]		m_fSpdTrack	= new float[ 12 ];
		CGPoint		m_targetPos;
		/**
		 * Maps weak point index 0..4 to the damage area index used by isHeadHit, so m_nWeekPoint
		 * must stay in 0..4.
		 */
		int[]		m_nAreaOrder= new int[5];
		int			m_nWeekPoint= 0;
		boolean		m_bFlip		= false;
		float		fRedOutDelay= 0.0f;
		float		fHP			= 8;

		@Override
		void Relese()
		{
			super.Relese();
			fHP = 8;
		}

		public CJombieF( SpriteManager.STSpriteData data, float fX, float fY, float fZ )
		{
			super( data, fX, fY );

			m_fPosZ = fZ;
			float fDis = Math.abs( m_fPosZ );
			m_fDisScale = 500.0f / fDis;

			m_fSpdTrack[ 0 ] = 0.0f;
			m_fSpdTrack[ 1 ] = 0.0f;
			m_fSpdTrack[ 2 ] = 3.0f;
			m_fSpdTrack[ 3 ] = 32.0f;
			m_fSpdTrack[ 4 ] = 13.0f;
			m_fSpdTrack[ 5 ] = 10.0f;
			m_fSpdTrack[ 6 ] = 2.0f;
			m_fSpdTrack[ 7 ] = 0.0f;
			m_fSpdTrack[ 8 ] = 4.0f;
			m_fSpdTrack[ 9 ] = 15.0f;
			m_fSpdTrack[ 10 ] = 16.0f;
			m_fSpdTrack[ 11 ] = 19.0f;
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}

		public void SetTargetPos( float fX, float fY )
		{
			m_targetPos.x = fX;
			m_targetPos.y = fY;

			// Flip vertically when the target is below.
			if( m_targetPos.y < m_PosXY.y )
			{
				// 아래로
				m_bFlip = true;
			}
			else
			{
				// 위로
				m_bFlip = false;
			}
		}

		/**
		 * The last five children of every frame in the current animation are the weak point
		 * markers. The old marker gets texture 400 back and the new one gets the avatar resource
		 * for weak point + 3. Frames of other animations are left as they are.
		 */
		public void SetWeekPoint( int nWeekPoint )
		{
			CCSprite pSprite;

			int nSize = aniSet.get( nSelectedAni ).size( );
			for( int i = 0; i < nSize; i++ )
			{
				CCNode pNode = aniSet.get( nSelectedAni ).get( i );

				if( m_nWeekPoint != nWeekPoint )
				{
					pSprite = (CCSprite) pNode.getChildren( ).get(pNode.getChildren().size()-5+m_nWeekPoint);
					pSprite.setTexture(CCTextureCache.sharedTextureCache( ).addImage("sprite/" + Integer.toString( 400 ) + ".png" ));
				}
				pSprite = (CCSprite) pNode.getChildren( ).get(pNode.getChildren().size()-5+nWeekPoint);

				int nRes = spm.getAvatarRes( m_data, nWeekPoint + 3, 1 );
				pSprite.setTexture(CCTextureCache.sharedTextureCache( ).addImage( "sprite/" + Integer.toString( nRes ) + ".png" ));
			}
			m_nWeekPoint = nWeekPoint;
		}

		public void SetPosition( float fPosX, float fPosY, float fPosZ )
		{
			super.SetPosition( fPosX, fPosY );
			m_fPosZ = fPosZ;
			float fDis = Math.abs( m_fPosZ );
			m_fDisScale = 500.0f / fDis;
		}

		@Override
		public boolean FrameMove( float fElapsedTime )
		{
			nFrameCount++;
			if( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{
				if( nSelectedAni == 1 )
				{
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			if( nSelectedAni == 0 )
			{
				if( nFrameCount < aniSet.get( nSelectedAni ).size() - 1 )
				{
					// The step is per frame from the track, not per second: frame 3 moves 32 / 8 *
					// 1.2 = 4.8 units. The track has 12 entries and the last frame is skipped, so
					// the walk animation may have at most 13 frames.
					float fSpeed = m_fSpdTrack[ nFrameCount ] / 8.0f * 1.2f;
					CGPoint vecMove = new CGPoint();
					vecMove.x = m_targetPos.x - m_PosXY.x;
					vecMove.y = m_targetPos.y - m_PosXY.y;
					CJunMath.JunVec2Normalize( vecMove );
					m_PosXY.x += vecMove.x * fSpeed;
					m_PosXY.y += vecMove.y * fSpeed;

					vecMove.x = m_targetPos.x - m_PosXY.x;
					vecMove.y = m_targetPos.y - m_PosXY.y;
					if( CJunMath.getJunVec2Length( vecMove ) <= fSpeed )
					{
						if( nSelectedAni == 0 )
						{
							layerThis.SetGameOver();
							return false;
						}
					}
				}
			}
			fRedOutDelay -= fElapsedTime;
			// Death waits until the red hit flash has run out, so the flash of the killing shot is
			// seen first.
			if( fRedOutDelay <= 0 )
			{
				fRedOutDelay = 0;
				if( fHP <= 0 && nSelectedAni != 1 )
				{
					SpriteManager.STFrame pFrame = spm.getFrame( m_data, nSelectedAni, nFrameCount );
					nSelectedAni = 1;
					nFrameCount = 0;
					// Moves the position to the centre of the current frame so the death animation
					// starts there. Frame y offsets are subtracted, as in the hit rectangles.
					m_PosXY.x = m_PosXY.x + pFrame.x * m_fOrgScale + ( pFrame.dx / 2 ) * m_fOrgScale;
					m_PosXY.y = m_PosXY.y - pFrame.y * m_fOrgScale - ( pFrame.dy / 2 ) * m_fOrgScale;

					float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

					sound_pool.play( sound_jombidead, fVolume, fVolume, 0, 0, 1.0f );
					CVibratorManager.SetVibe( 300 );

				}
			}

			return true;
		}

		@Override
		void visit( GL10 gl, float fScale )
		{
			CCNode pNode = aniSet.get( nSelectedAni ).get( nFrameCount );

			float fOffX = aimLayer.getPosition().x * ( fScale - 1.0f );
			float fOffY = aimLayer.getPosition().y * ( fScale - 1.0f );

			if( pNode != null )
			{
				pNode.setPosition( ( m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale ), ( m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale ) );

			}

			aniSet.get( nSelectedAni ).get( nFrameCount ).setScale( m_fOrgScale * fScale * m_fDisScale );
			int nSize;
			CCSprite pSprite;
			if( m_bFlip )
			{
				nSize = pNode.getChildren().size();
				for( int i = 0; i < nSize; i++ )
				{
					pSprite = (CCSprite) pNode.getChildren().get( i );
					float x = pSprite.getPosition().x;
					float y = -pSprite.getPosition().y;

					pSprite.setPosition( x, y );
					pSprite.setAnchorPoint( 0, 0 );
					pSprite.setFlipY( true );
				}


			}
			// Child 0 is tinted dark red for this draw only, and its own colour is put back right
			// after.
			if( fRedOutDelay != 0 )
			{
				CCSprite pSprite2 = (CCSprite) pNode.getChildren().get( 0 );
				ccColor3B org_color = pSprite2.getColor();
				pSprite2.setColor( ccColor3B.ccc3( 128, 0, 0 ) );
				super.visit( gl, fScale );
				pSprite2.setColor( org_color );

			}
			else
			{
				super.visit( gl, fScale );
			}
			if( m_bFlip )
			{
				nSize = pNode.getChildren().size();

				for( int i = 0; i < nSize; i++ )
				{
					pSprite = (CCSprite) pNode.getChildren().get( i );
					float x = pSprite.getPosition().x;
					float y = -( pSprite.getPosition().y );
					pSprite.setPosition( x, y );
					pSprite.setAnchorPoint( 0, 1 );
					pSprite.setFlipY( false );
				}
			}

		}

		public boolean isHit( float fX, float fY )
		{
			if( m_bFlip )
			{
				// Always checks six object areas, so every frame must define at least six. When
				// flipped vertically, the y offsets are added instead of subtracted.
				for( int i = 0; i < 6; i++ )
				{
					SpriteManager.AEERECT rcDamage = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y + rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY + rcDamage.dy * m_fOrgScale * m_fDisScale;

					if( fX > fRX && fX < fDX && fY > fRY && fY < fDY )
					{
						return true;
					}
				}
			}
			else
			{
				for( int i = 0; i < 6; i++ )
				{
					SpriteManager.AEERECT rcDamage = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );

					float fRX, fRY, fDX, fDY;
					fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
					fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
					fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
					fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;

					if( fX > fRX && fX < fDX && fY < fRY && fY > fDY )
					{
						return true;
					}
				}
			}
			return false;
		}

		public boolean isHeadHit( float fX, float fY )
		{
			if( m_bFlip )
			{
				SpriteManager.AEERECT rcDamage;
				rcDamage = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, m_nAreaOrder[ m_nWeekPoint ] );

				float fRX, fRY, fDX, fDY;
				fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
				fRY = m_PosXY.y + rcDamage.y * m_fOrgScale * m_fDisScale;
				fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
				fDY = fRY + rcDamage.dy * m_fOrgScale * m_fDisScale;
				if( fX > fRX && fX < fDX && fY > fRY && fY < fDY )
				{
					return true;
				}
			}
			else
			{

				SpriteManager.AEERECT rcDamage;
				rcDamage = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, m_nAreaOrder[ m_nWeekPoint ] );

				float fRX, fRY, fDX, fDY;
				fRX = m_PosXY.x + rcDamage.x * m_fOrgScale * m_fDisScale;
				fRY = m_PosXY.y - rcDamage.y * m_fOrgScale * m_fDisScale;
				fDX = fRX + rcDamage.dx * m_fOrgScale * m_fDisScale;
				fDY = fRY - rcDamage.dy * m_fOrgScale * m_fDisScale;
				if( fX > fRX && fX < fDX && fY < fRY && fY > fDY )
				{
					return true;
				}
			}
			return false;
		}

		public void HeadHit()
		{
			SpriteManager.STFrame pFrame = spm.getFrame( m_data, nSelectedAni, nFrameCount );
			m_PosXY.x = m_PosXY.x + pFrame.x * m_fOrgScale + ( pFrame.dx / 2 ) * m_fOrgScale;
			m_PosXY.y = m_PosXY.y - pFrame.y * m_fOrgScale - ( pFrame.dy / 2 ) * m_fOrgScale;
			SetAni( 1 );
			nFrameCount = 0;
			float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

			sound_pool.play( sound_jombidead, fVolume*2, fVolume*2, 0, 0, 1.0f );
			sound_pool.play( sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1.0f );
			// Head shots on this type count toward nNormalOP.
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe( 300 );
		}


		public void Hit( float fDamage )
		{
			// Damage applies only while walking. The hit sets a 0.2 second red flash that
			// FrameMove and visit count down and draw.
			if( nSelectedAni == 0 )
			{
				fHP -= fDamage;
				fRedOutDelay = 0.2f;
				float fVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

				sound_pool.play( sound_jombiscream, fVolume*2, fVolume*2, 0, 0, 1.0f );
				sound_pool.play( sound_jombihit, fVolume*2, fVolume*2, 0, 0, 1.0f );
				CVibratorManager.SetVibe( 150 );
			}
		}
	}
}
