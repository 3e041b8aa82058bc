package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.BufferProvider;

public class GameLayer extends CJunLayer
{
	class CStageState_EncounterNode
	{
		
		public CStageState_EncounterNode(int nEncounter)
		{
			// Decimal-packed encounter: position, enemy type, count, interval
			if(nEncounter != 0)
			{
				// Each field is one decimal digit group; for example 12034507 gives position 12,
				// enemy type 3, count 45 and interval 7. An input of 0 leaves all four fields
				// unassigned.
				nPos = nEncounter / 1000000;
				nEnemyType = (nEncounter % 1000000) / 10000;
				nCount = (nEncounter % 10000) / 100;
				nTurm = nEncounter % 100;
			}
		}
	};
	
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes;
		
		public CStageState(String strPath)
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			
			// Filemanager keeps one shared read offset, so it is reset here before the sequential
			// reads below; each get call advances it.
			byte[] byData = Filemanager.getdata(strPath);
			
			Filemanager.InitOffset();
			
			// The first int gives the number of sub-stage records. Each record is read as three
			// shorts, eight ints and one trailing short, in that order.
			int nLength = Filemanager.getInt(byData);
			
			for(int i = 0; i < nLength; i++)
			{
				int nSubStage = Filemanager.getShort(byData);
				int nMapNum = Filemanager.getShort(byData);
				int nTime = Filemanager.getShort(byData);
				
				// Every sub-stage always gets exactly eight encounter slots, including empty ones
				// decoded from 0.
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				
				for(int nEnCount = 0; nEnCount < 8; nEnCount++)
				{
					int nEnNode = Filemanager.getInt(byData);
					CStageState_EncounterNode node = new CStageState_EncounterNode(nEnNode);
					
					nodes[nEnCount] = node;
				}
				int nWind = Filemanager.getShort(byData);
				CStageState_SubStageNode newNode = new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind);
				
				listStageNodes.add(newNode);
			}
		}
	}
	
	class CMonsterCreater
	{
		float[] fCreateTimes;
		int nCreateTimeCount;
		
		/**
		 * Room is reserved for eight creation times, matching the eight encounter slots of a
		 * sub-stage.
		 */
		public CMonsterCreater()
		{
			nCreateTimeCount = 0;
			fCreateTimes = new float[8];
		}
		public void CreateMonster(int nNum)
		{
			
		}
		
		public void Release()
		{
			
		}
		
		/**
		 * In this base class no wave ever counts as cleared, and NextCreater returns null, so
		 * subclasses supply the real progression.
		 */
		public boolean isAllKill()
		{
			return false;
		}
		
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		
		public void onSaveInstanceState(Bundle outState)
		{
			
		}
		
		public void RestoreSavedInstanceState(Bundle inState)
		{
			
		}
	}
	
	class CMonsterCreater_Stage11_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater NextCreater()
		{
			// The current creator is released before the next one is built, and the added person
			// is set up before control passes on.
			Release();
			
			CPerson person = new CPerson(PersonSpriteData, 36, 431, -600, 0, 0);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);
			
			// The shared m_state is handed to the next creator so the stage sequence continues
			// from it.
			return new CMonsterCreater_Stage11_2(m_state);
		}
	}
	
	CJunImage_2Pieces m_BG;
	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
	LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
	
	CCrashedLight crashedLight = null;
	
	boolean bNightMode = false;
	
	SpriteManager.STSpriteData CrashedLightData;
	SpriteManager.STSpriteData Trap1SpriteData;
	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	
	CStage stage = null;
	int m_nStage = 0;
	
	int sound_grassbreak;
	
	GameLayer layerThis;
	
	SpriteManager spm;
	
	AimLayer aimLayer;
};
