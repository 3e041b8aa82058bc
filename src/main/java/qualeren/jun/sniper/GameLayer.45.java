package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class GameLayer extends CJunLayer
{
	AudioManager m_audioManager;
	SoundPool sound_pool;

	CJunImage_2Pieces m_BG;
	AimLayer aimLayer;

	SpriteManager.STSpriteData JombieD_BossSpriteData;

	SpriteManager spm;

	List<CJombieD_Boss20>  listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();

	int sound_grassbreak;

	int nOneKillCount = 0;
	int nMaxCombo = 0;

	LinkedList<CFailedTrap> listFailedTrap = new LinkedList<GameLayer.CFailedTrap>();

	GameLayer layerThis;

	class CTargetMark
	{
		CCSprite sprite;
		HashMap<Integer,CCNode> TargetMarkFrames = new HashMap<Integer, CCNode>();
		int nTargetMarkFrameCount = 0;
		float m_fPosX,m_fPosY;

		public CTargetMark( float fPosX, float fPosY )
		{
			for( int i = 0 ; i < TargetMarkSpriteData.pAni[0].frameLinkCount ; ++i )
			{
				CCNode frame = spm.getNewFrame(TargetMarkSpriteData, 0, i);
				TargetMarkFrames.put(i, frame);
			}

			TargetMarkFrames.get(nTargetMarkFrameCount).setPosition(fPosX, fPosY);
			TargetMarkFrames.get(nTargetMarkFrameCount).setAnchorPoint(0, 0);
			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}

		void visit(GL10 gl)
		{
			CCNode node = TargetMarkFrames.get(nTargetMarkFrameCount);
			// A mark built with no frames draws nothing.
			if( node != null )
				node.visit(gl);
		}

		boolean FrameMove( float fElapsedTime )
		{
			// The frame index advances one per call and wraps to 0. The frame shown is moved each
			// step so the mark follows the background scroll.
			++nTargetMarkFrameCount;
			if( nTargetMarkFrameCount >= TargetMarkFrames.size() )
			{
				nTargetMarkFrameCount = 0;
			}

			CCNode node = TargetMarkFrames.get(nTargetMarkFrameCount);
			if( node != null )
			{
				node.setPosition( m_fPosX + layerThis.m_BG.m_fOrgScrollX , m_fPosY + layerThis.m_BG.m_fOrgScrollY );
			}

			return true;
		}
	}
	SpriteManager.STSpriteData TargetMarkSpriteData;

	class CTrap extends CJunAniSprite
	{
		float m_fOrgScale = 1.0f/6.0f, m_fOrgScaleRange = 0.7f;
		CCSprite sprRange = null;



		public CTrap(SpriteManager.STSpriteData data, float x, float y,float z ) {
			super(data, x, y);
			m_fPosZ = z;
			sprRange = CCSprite.sprite("sorce/trap_range.png");
			sprRange.setAnchorPoint( 0.5f, 0.5f );
		}

		@Override
		void visit(GL10 gl, float fScale) {			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			// This scales about the aim layer position, so that point stays put on screen. For
			// example, with aim x 100 and fScale 2, a point at x 100 maps to 200 - 100 = 100.
			float fOffX = aimLayer.getPosition().x * (fScale-1.0f) ;
			float fOffY = aimLayer.getPosition().y * (fScale-1.0f) ;

			if( nSelectedAni == 0 )
			{
				sprRange.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale
						,m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale );
				sprRange.setScale( m_fOrgScaleRange*fScale );
				sprRange.visit(gl);
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale);

			if( node != null )
			{
				node.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale
						,m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);
			}
			super.visit(gl, fScale);
		}

		boolean isHit( float fX, float fY )
		{
			int nObjectCount = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);

			boolean bHit = false;
			for( int i = 0 ; i < nObjectCount ; ++i )
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				// Rect y and dy grow downward from the sprite position. They are scaled by
				// m_fOrgScale to match how the trap is drawn. Because the bounds are strict, a
				// point exactly on an edge misses.
				float fLeft = m_PosXY.x  + rect.x * m_fOrgScale;
				float fTop = m_PosXY.y - rect.y * m_fOrgScale;
				float fRight = fLeft + rect.dx * m_fOrgScale;
				float fBottom = fTop - rect.dy * m_fOrgScale;
				if(   fX > fLeft && fX < fRight && fY < fTop && fY > fBottom )
				{
					bHit = true;
					break;
				}
			}

			return bHit;
		}

		void Hit( float fDamage )
		{
			// Only the idle animation 0 reacts, so a trap can be triggered once.
			if( nSelectedAni == 0 )
			{
				nSelectedAni = 1;
				nFrameCount = 0;

				if( listJombieD_Boss20.size() > 0 )
				{
					boolean bHit = false;

					CJombieD_Boss20 boss = null;

					int n = listJombieD_Boss20.size();
					for( int i = 0 ; i < n ; ++i )
					{
						boss = listJombieD_Boss20.get(i);

						// Only the first boss within 50 horizontally and 10 vertically of the trap
						// takes the head hit.
						if( Math.abs( m_PosXY.x - boss.m_PosXY.x ) < 50 && Math.abs( m_PosXY.y - boss.m_PosXY.y ) < 10 )
						{
							boss.HeadHit();
							bHit = true;
							break;
						}
					}

					// After a miss, boss still holds the last entry in the list. The failed trap
					// is placed 50 units from the trap, on that boss's side, at the boss's height
					// and depth.
					if( bHit == false )
					{
						float fX = 0;
						if( m_PosXY.x >=  boss.m_PosXY.x )
						{
							fX = m_PosXY.x - 50.0f;
						}
						else if( m_PosXY.x <  boss.m_PosXY.x )
						{
							fX = m_PosXY.x + 50.0f;
						}

						CFailedTrap failedtrap = new CFailedTrap( JombieD_BossSpriteData, fX, boss.m_PosXY.y, boss.m_fPosZ );
						listFailedTrap.add(failedtrap);
					}

				}
				else
				{
					// With no bosses in the list, the failed trap uses a fixed height and depth.
					CFailedTrap failedtrap = new CFailedTrap( JombieD_BossSpriteData, m_PosXY.x , GameLayer.this.height-318, -500 );
					listFailedTrap.add(failedtrap);
				}
			}
		}

		@Override
		boolean FrameMove(float fElapsedTime) 
		{
			++nFrameCount;
			// Animation 1 plays once and then hands over to 2. Animations 0 and 2 loop.
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni == 1 )
				{
					nSelectedAni = 2;
				}

				nFrameCount = 0;
			}

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);				

			return true;
		}
	}

	class CWall extends CJunAniSprite
	{

		@Override
		void visit(GL10 gl, float fScale) {			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			float fOffX = aimLayer.getPosition().x * (fScale-1.0f) ;
			float fOffY = aimLayer.getPosition().y * (fScale-1.0f) ;

			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			if( node != null )
				node.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale
						,m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);
			super.visit(gl, fScale);
		}

		public CWall(SpriteManager.STSpriteData data, float x, float y,float z ) {
			super(data, x, y);
			m_fPosZ = z;

		}



		boolean isHit( float fX, float fY )
		{
			int nObjectCount = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);

			boolean bHit = false;
			for( int i = 0 ; i < nObjectCount ; ++i )
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				// Unlike CTrap, wall rects are not scaled, because walls are drawn at fScale
				// alone.
				float fLeft = m_PosXY.x  + rect.x;
				float fTop = m_PosXY.y - rect.y;
				float fRight = fLeft + rect.dx;
				float fBottom = fTop - rect.dy;
				if( fX > fLeft && fX < fRight && fY < fTop && fY > fBottom )
				{
					bHit = true;
					break;
				}
			}

			return bHit;
		}
	}

	class ComboCounter
	{

		int nCombo = 0;
		public ComboCounter()
		{
			nCombo = 0;
		}

		public void Add()
		{
			++nCombo;
			// Every combo step also counts toward the layer-wide kill count and raises nMaxCombo
			// when beaten.
			++layerThis.nOneKillCount;
			if( nCombo > layerThis.nMaxCombo )
			{
				layerThis.nMaxCombo = nCombo;
			}
		}
		public void Reset()
		{
			nCombo = 0;
		}
		public int Get()
		{
			return nCombo;
		}
	}

	class CStatItem extends CBottleItem
	{
		public CStatItem(
				SpriteManager.STSpriteData data, 
				float x, float y,	float z, int nID) 
		{
			super(data, x, y, z, nID);
			nSelectedAni = 2;
		}

		@Override
		boolean FrameMove(float fElapsedTime) 
		{
			++nFrameCount;
			// Returns false only when break animation 3 finishes. Animation 2 loops until then.
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni == 3 )
				{
					return false;
				}

				nFrameCount = 0;
			}

			return true;
		}

		@Override
		void Hit( float fDamage )
		{

			// Only an unbroken item (animation 2) can break. It records state 3 in the shared
			// UserInfo entry for m_nID.
			if( nSelectedAni == 2 )
			{
				nSelectedAni = 3;

				UserInfo.CStatItemInfo statitem =(UserInfo.CStatItemInfo) UserInfo.listBottleItemInfo.get(m_nID);
				statitem.m_byState = 3;

				float fCurVolumn = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
				sound_pool.play(sound_grassbreak, fCurVolumn, fCurVolumn, 0, 0, 1);

				nFrameCount = 0;
			}
		}
	}



	class CStageState_EncounterNode
	{
		int nPos;
		int nEnemyType;
		int nCount;
		int nTurm;

		public CStageState_EncounterNode( int n )
		{
			// Packs four fields in decimal digits as PPEECCTT, with position taking any digits
			// above the millions. For example, 12030405 gives nPos 12, nEnemyType 3, nCount 4 and
			// nTurm 5. Zero leaves every field at 0.
			if( n != 0 )
			{
				nPos=n/1000000;
				nEnemyType=(n%1000000)/10000;
				nCount=(n%10000)/100;
				nTurm=(n%100);
			}
		}
	};

	class CStageState_SubStageNode
	{
	CStageState_EncounterNode[] m_EncounterNodes = null;
	int m_nSubStage;
	int m_nMapNum;
	int m_nTime;
	int m_nWind;

	public CStageState_SubStageNode(int nSubStage, int nMapNum,   int nTime, CStageState_EncounterNode[] EncounterNodes, int nWind )
	{
		m_nSubStage = nSubStage;
		m_nMapNum = nMapNum;
		m_nTime = nTime;
		m_EncounterNodes = EncounterNodes;
		m_nWind = nWind;
	}
}


}
