/*
 * Holds one game scene's state: a memory manager, a linked list of live instances and sprite data
 * for each enemy kind, plus the character, background, aim layer, sound handles, traps and lights.
 * CStageState reads a stage file into an ordered list of sub-stage nodes, each with a sub-stage
 * number, map number, time, eight encounter nodes and a wind value. CMonsterCreater keeps eight
 * creation times, and its hooks have empty bodies. CBackGroundStage1's Release drops its two
 * textures from the shared cocos2d texture cache.
 */
package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	// Memory Manager
	CJunMemoryManager	dmJombieA			= new CJunMemoryManager();
	List<CJombieA>		listJombieA			= new LinkedList<GameLayer.CJombieA>();
	SpriteManager.STSpriteData	JombieASpriteData;

	CJunMemoryManager	dmJombieD			= new CJunMemoryManager();
	List<CJombieD>		listJombieD			= new LinkedList<GameLayer.CJombieD>();
	SpriteManager.STSpriteData	JombieDSpriteData;

	CJunMemoryManager	dmJombieD_Boss20	= new CJunMemoryManager();
	List<CJombieD_Boss20>	listJombieD_Boss20	= new LinkedList<GameLayer.CJombieD_Boss20>();
	SpriteManager.STSpriteData	JombieD_BossSpriteData;

	CJunMemoryManager	dmJombieG			= new CJunMemoryManager();
	List<CJombieG>		listJombieG			= new LinkedList<GameLayer.CJombieG>();
	SpriteManager.STSpriteData	JombieGSpriteData;

	/**
	 * These two sprite fields have no allocator or list beside them.
	 */
	SpriteManager.STSpriteData	JombieBSpriteData;
	SpriteManager.STSpriteData	BossCSpriteData;

	List<CPerson>		listPerson			= new LinkedList<GameLayer.CPerson>();

	CCharacter			character;
	CJunImage_2Pieces	m_BG;
	GameLayer			layerThis;
	AimLayer			aimLayer;

	int					nSceneMode			= 0;
	
	SoundPool			sound_pool;
	AudioManager		m_audioManager;
	int					sound_pointup;

	// Person

	SpriteManager.STSpriteData	PersonManSpriteData;
	LinkedList<CTrap>			listTrap			= new LinkedList<GameLayer.CTrap>();
	LinkedList<CFailedTrap>		listFailedTrap		= new LinkedList<GameLayer.CFailedTrap>();
	CCrashedLight				crashedLight		= null;

	SpriteManager.STSpriteData	LightSpriteData;
	SpriteManager.STSpriteData	CrashedLightData;
	SpriteManager.STSpriteData	Trap1SpriteData;

///////////////////////////////////////////////////////////////////
// CMonsterCreater
///////////////////////////////////////////////////////////////////

	class CMonsterCreater
	{
		/**
		 * Eight slots, the same count as the encounter nodes each sub-stage holds.
		 */
		float[]	fCreateTimes		= new float[8];


		public CMonsterCreater()
		{
		}

		public void Release()
		{
		}

		public void RestoreSavedInstanceState(Bundle inState)
		{
		}

		public void onSaveInstanceState(Bundle outState)
		{
		}

		public boolean isAllKill()
		{
			return false;
		}

		public CMonsterCreater NextCreater()
		{
			return null;
		}

		public void CreateMonster(int nNum)
		{
		}
	}

///////////////////////////////////////////////////////////////////
// Stage Period Management
///////////////////////////////////////////////////////////////////

	class CStageState_SubStageNode
	{
		int		m_nSubStage;
		int		m_nMapNum;
		int      m_nTime;
		CStageState_EncounterNode[]
						m_EncounterNodes	= null;
		int		m_nWind;

		public CStageState_SubStageNode(int nSubStage, int nMapNum, int nTime, CStageState_EncounterNode[] EncounterNodes, int nWind)
		{
			m_nSubStage		= nSubStage;
			m_nMapNum		= nMapNum;
			m_nTime			= nTime;
			m_EncounterNodes= EncounterNodes;
			m_nWind			= nWind;
		}
	}

	class CStageState
	{
		LinkedList<CStageState_SubStageNode>	listStageNodes		= new LinkedList<CStageState_SubStageNode>();

		public CStageState(String strPath)
		{
			byte[] byData	= Filemanager.getdata(strPath);
			// Called after loading and before the first read; the getInt and getShort calls below
			// receive only the array, so their order alone sets the file layout.
			Filemanager.InitOffset();

			// The leading int is the record count, and a count of zero or less leaves
			// listStageNodes empty.
			int nLength		= Filemanager.getInt(byData);
			for(int i = 0; i < nLength; i++)
			{
				int nSubStage	= Filemanager.getShort(byData);
				int nMapNum		= Filemanager.getShort(byData);
				int nTime		= Filemanager.getShort(byData);
				// Each record is three shorts, then exactly eight ints turned into encounter
				// nodes, then one wind short, so a count of 2 means 24 reads after the count.
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				for(int nEnCount = 0; nEnCount < 8; nEnCount++)
				{
					int nEnNode		= Filemanager.getInt(byData);
					nodes[nEnCount]	= new CStageState_EncounterNode(nEnNode);
				}
				int nWind		= Filemanager.getShort(byData);

				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
			}
		}
	}

	class CBackGroundStage1 extends GameLayer.CJunImage_2Pieces
	{

		@Override
		public void Release()
		{
			// Evicts both background images from the shared cache by path before the local slots
			// are cleared.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");

			// Clearing the slots stops this object from keeping references to the evicted
			// textures.
			textures[0] = null;
			textures[1] = null;
		}
	}
}
