/*
 * Holds a game layer's state: audio handles, a background image, an aim layer, sprite data, a
 * linked list of CJombieD_Boss20 objects, failed traps and kill and combo counts, plus nested
 * types that decode packed stage numbers into encounter and sub-stage records.
 */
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
	SpriteManager.STSpriteData TargetMarkSpriteData;

	class ComboCounter
	{

		int nCombo = 0;
		public ComboCounter()
		{
			nCombo = 0;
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



	class CStageState_EncounterNode
	{
		int nPos;
		int nEnemyType;
		int nCount;
		int nTurm;

		/**
		 * Unpacks decimal digit groups: for n = 12345678 this gives nPos 12, nEnemyType 34, nCount
		 * 56 and nTurm 78. When n is 0 every field keeps its default of 0.
		 */
		public CStageState_EncounterNode( int n )
		{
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

	/**
	 * Keeps the given encounter array itself, so changes made to that array later show through
	 * this node.
	 */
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
