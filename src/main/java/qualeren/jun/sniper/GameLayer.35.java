package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer
{	
	List<CPerson> listPerson = new LinkedList<CPerson>();
	CStage stage = null;
	GameLayer layerThis;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;
	
	class CMonsterCreater {	
		int nCreateTimeCount;
		float fCreateTimes[] = new float[8];
		
		public CMonsterCreater() {}
		public void onSaveInstanceState(Bundle outState)   {}
		public void RestoreSavedInstanceState(Bundle inState)  {}
		public void CreateMonster(int nNum) {}
		public void Release() {}
		
		public boolean isAllKill()
		{			
			return false;
		}	
		public CMonsterCreater NextCreater() 
		{ 
			return null; 
		}   	
	};	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Decimal-packed encounter: position, enemy type, count, interval
	class CStageState_EncounterNode {
		int nPos;
		int nEnemyType;
		int nCount;
		int nTurm;
		
		/**
		 * Unpacks decimal digits: for 12030510, nPos = 12, nEnemyType = 3, nCount = 5 and nTurm =
		 * 10.
		 */
		public CStageState_EncounterNode(int nEncounter)  {
			// Zero marks an empty slot, so all four fields keep their default of 0.
			if(nEncounter == 0) return;
			nPos = nEncounter / 1000000;
			nEnemyType = (nEncounter%1000000) / 10000;
			nCount = (nEncounter%10000) / 100;
			nTurm = nEncounter%100;
		}	
	};

	class CStageState {
		/**
		 * Holds one node per sub-stage record, in file order.
		 */
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		public CStageState(String strPath) {
			byte[] byData = Filemanager.getdata(strPath);
			// The reads below take no offset argument, so they advance a cursor held by
			// Filemanager; it is reset first, and the read order must match the file layout.
			Filemanager.InitOffset();
			int nLength = Filemanager.getInt(byData);
			for(int i=0;i<nLength;i++) {
				int nSubStage = Filemanager.getShort(byData);
				int nMapNum = Filemanager.getShort(byData);
				int nTime = Filemanager.getShort(byData);
				// Each sub-stage record carries exactly eight packed encounter ints, followed by a
				// short wind value.
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				for(int nEnCount = 0; nEnCount<8; nEnCount++)
				{
					int nEnNode = Filemanager.getInt(byData); 
					nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				}
				int nWind = Filemanager.getShort(byData);
				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
			}
		}	
	};
	
	
// 스테이지 6	
	class CMonsterCreater_Stage6_1 extends CMonsterCreater_HEX {
	}
	
// 스테이지 7	
	class CMonsterCreater_Stage7_1 extends CMonsterCreater_HEX { 	
		/**
		 * Releases this creator before passing the shared m_state on to the stage 7-2 creator.
		 */
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage7_2(m_state); }
	}
}
