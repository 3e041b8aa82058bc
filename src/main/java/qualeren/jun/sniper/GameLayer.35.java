package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer
{	
	List<CPerson> listPerson = new LinkedList<CPerson>();
	CStage stage = null;
	/**
	 * This must be set before any creater is constructed, because the constructors schedule and
	 * unschedule timers on it.
	 */
	GameLayer layerThis;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;
	
	/**
	 * In the base creater every hook does nothing, isAllKill is always false and NextCreater
	 * returns null, so a plain instance never advances.
	 */
	class CMonsterCreater {	
		int nCreateTimeCount;
		/**
		 * This holds the spawn interval for each of the eight slots, and 0 while a slot has no
		 * timer.
		 */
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
	
	/**
	 * Runs list entry 4, then hands off to Stage4_6.
	 */
	class CMonsterCreater_Stage4_5 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 4;
		
		public CMonsterCreater_Stage4_5(CStageState state) {
			super();
			m_state = state;
			// All eight timers are cleared first, so a timer left by the previous creater cannot
			// call CreateMonster on this one.
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				// Instance data is prepared for every slot, including slots that will never be
				// scheduled.
				CreateEnemyInstanceData(node);
				// A slot whose interval is 0 gets no timer and therefore never spawns.
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater()  {
			// Timers and live enemy instances are released before the next creater schedules its
			// own timers.
			Release();
			return new CMonsterCreater_Stage4_6(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		/**
		 * A slot with nCount 0 counts as finished. The result is true only once every slot has
		 * spawned its full count and IsAllKillEnemy agrees.
		 */
		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			// nNum is the slot 0..7 whose timer fired.
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			// Spawning stops once the slot reaches nCount, even though its timer keeps firing.
			if(nCreateCounts[nNum] < node.nCount) {
				// nPos is 1-based into stage.ptPos and stage.ptTarget. The count guard above keeps
				// an empty slot's nPos of 0 from being used.
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
		}
	};
	
	/**
	 * Same flow as Stage4_5 for list entry 5, then Stage4_7.
	 */
	class CMonsterCreater_Stage4_6 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 5;	
		public CMonsterCreater_Stage4_6(CStageState state) {
			super();
			m_state = state;
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater()  {
			Release();
			return new CMonsterCreater_Stage4_7(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			if(nCreateCounts[nNum] < node.nCount) {
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
		}
	};
	
	/**
	 * Same flow for list entry 6, then Stage4_8.
	 */
	class CMonsterCreater_Stage4_7 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 6;
		public CMonsterCreater_Stage4_7(CStageState state) {
			super();
			m_state = state;
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater()  {
			Release();
			return new CMonsterCreater_Stage4_8(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			if(nCreateCounts[nNum] < node.nCount) {
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
		}
	};
	/**
	 * Same flow for list entry 7, then Stage4_9.
	 */
	class CMonsterCreater_Stage4_8 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 7;
		public CMonsterCreater_Stage4_8(CStageState state) {
			super();
			m_state = state;
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage4_9(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			if(nCreateCounts[nNum] < node.nCount) {
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
		}
	};
	/**
	 * Same flow for list entry 8. Its hand-off also swaps the enemy sprite data.
	 */
	class CMonsterCreater_Stage4_9 extends CMonsterCreater {
		int[] nCreateCounts = new int[8];
		CStageState m_state = null;
		int nSubStage = 8;
		public CMonsterCreater_Stage4_9(CStageState state) {
			super();
			m_state = state;
			for(int i=0;i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				if(node.nTurm > 0) {
					fCreateTimes[i] = (float)node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], (float)node.nTurm);		
				}
				else
					fCreateTimes[i] = 0;
			}
		}
		
		public CMonsterCreater NextCreater()  {
			Release();
			// Enemy sprite data is dropped and rebuilt from the last entry in listStageNodes. This
			// happens only after Release has cleared the instances that use it.
			ReleaseAllEnemyData();
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			return new CMonsterCreater_Stage4_10(m_state);	
		}

		public void Release() {
			for(int i=0;i<8;i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			for(int i=0;i<8;i++) {
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}		

		public boolean isAllKill() {
			for(int i=0;i<8;i++) {
				CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
				if(nCreateCounts[i] < node.nCount) 
					return false;
			}
			return IsAllKillEnemy();
		}

		public void CreateMonster(int nNum) {
			CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
			if(nCreateCounts[nNum] < node.nCount) {
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos-1].x, stage.ptPos[node.nPos-1].y, stage.ptPos[node.nPos-1].z, stage.ptTarget[node.nPos-1].x, stage.ptTarget[node.nPos-1].y);
				nCreateCounts[nNum]++;
			}	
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
		 * Each encounter is packed as decimal digits. For example, 3051208 gives nPos 3,
		 * nEnemyType 5, nCount 12 and nTurm 8. nEnemyType, nCount and nTurm each range 0..99, and
		 * nPos takes everything at or above one million.
		 */
		public CStageState_EncounterNode(int nEncounter)  {
			// A zero word leaves every field at 0, so that slot gets no timer and never spawns.
			if(nEncounter == 0) return;
			nPos = nEncounter / 1000000;
			nEnemyType = (nEncounter%1000000) / 10000;
			nCount = (nEncounter%10000) / 100;
			nTurm = nEncounter%100;
		}	
	};

	class CStageState {
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		public CStageState(String strPath) {
			byte[] byData = Filemanager.getdata(strPath);
			// getInt and getShort take no position, so reading starts from the offset reset here.
			// The reads below must follow the file layout exactly.
			Filemanager.InitOffset();
			// This is the record count. Each record is three shorts, then eight encounter ints,
			// then one short, read in that order.
			int nLength = Filemanager.getInt(byData);
			// Records are appended in file order, so a creater's nSubStage is a zero-based index
			// into this list.
			for(int i=0;i<nLength;i++) {
				int nSubStage = Filemanager.getShort(byData);
				int nMapNum = Filemanager.getShort(byData);
				int nTime = Filemanager.getShort(byData);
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

	
	/**
	 * After entry 0, three persons are added at the targets of positions 4 to 6 (indexes 3 to 5).
	 * Each sits 2 below that position's spawn z, with help values 0.5, 1.0 and 1.5.
	 */
	class CMonsterCreater_Stage5_1 extends CMonsterCreater_HEX {	
		public CMonsterCreater_Stage5_1(CStageState state) {super(state, 0);} 	
		public CMonsterCreater NextCreater()  {
			Release();
			CPerson person = new CPerson(PersonManSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y, stage.ptPos[3].z - 2, 0, 1);
			person.SetHelp(0.5f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z - 2, 0, 0);
			person.SetHelp(1.0f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, stage.ptTarget[5].x, stage.ptTarget[5].y, stage.ptPos[5].z - 2, 0, 0);
			person.SetHelp(1.5f);
			listPerson.add(person);
			return new CMonsterCreater_Stage5_2(m_state); 
		}
	}
	
	class CMonsterCreater_Stage5_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_2(CStageState state) {super(state, 1);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_3(m_state); }
	}
	
	class CMonsterCreater_Stage5_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_3(CStageState state) {super(state, 2);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_4(m_state); }
	}
	
	class CMonsterCreater_Stage5_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_4(CStageState state) {super(state, 3);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_5(m_state); }
	}
	
	class CMonsterCreater_Stage5_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_5(CStageState state) {super(state, 4);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_6(m_state); }
	}
	
	class CMonsterCreater_Stage5_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_6(CStageState state) {super(state, 5);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_7(m_state); }
	}
	
	class CMonsterCreater_Stage5_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_7(CStageState state) {super(state, 6);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_8(m_state); }
	}

	class CMonsterCreater_Stage5_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_8(CStageState state) {super(state, 7);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage5_9(m_state); }
	}
	
	class CMonsterCreater_Stage5_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage5_9(CStageState state) {super(state, 8);}
		public CMonsterCreater NextCreater() 
		{
			Release();
			// Mission index 4 is set to 2 only once. Index 5 is raised from 0 to 1 but never
			// lowered from a higher state.
			if(UserInfo.MissionStageInfo[4].nState != 2)
			{
				UserInfo.MissionStageInfo[4].nState = 2;
				if(UserInfo.MissionStageInfo[5].nState == 0)
					UserInfo.MissionStageInfo[5].nState = 1;
			}
				
			// Returning null ends the creater chain for this stage.
			return null;
		}
	}
	
	
// 스테이지 6	
	class CMonsterCreater_Stage6_1 extends CMonsterCreater_HEX {	
		/**
		 * Entries 0 to 5 run in order, and Stage6_6 ends the chain.
		 */
		public CMonsterCreater_Stage6_1(CStageState state) {super(state, 0);} 	
		public CMonsterCreater NextCreater()  {
			Release();
			CPerson person = new CPerson(PersonSpriteData, 36, 431, -600, 0, 0);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);
			return new CMonsterCreater_Stage6_2(m_state); 
		}
	}
	
	class CMonsterCreater_Stage6_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_2(CStageState state) {super(state, 1);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage6_3(m_state); }
	}
	
	class CMonsterCreater_Stage6_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_3(CStageState state) {super(state, 2);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage6_4(m_state); }
	}
	
	class CMonsterCreater_Stage6_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_4(CStageState state) {super(state, 3);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage6_5(m_state); }
	}
	
	class CMonsterCreater_Stage6_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_5(CStageState state) {super(state, 4);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage6_6(m_state); }
	}
	
	class CMonsterCreater_Stage6_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage6_6(CStageState state) {super(state, 5);} 	
		public CMonsterCreater NextCreater() {
			Release();
			// Mission index 5 is set to 2, and index 6 is unlocked only if it is still 0.
			if(UserInfo.MissionStageInfo[5].nState != 2)
			{
				UserInfo.MissionStageInfo[5].nState = 2;
				if(UserInfo.MissionStageInfo[6].nState == 0)
					UserInfo.MissionStageInfo[6].nState = 1;
			}
			return null; 
		}
	}
	
// 스테이지 7	
	class CMonsterCreater_Stage7_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage7_1(CStageState state) {super(state, 0);} 	
		public CMonsterCreater NextCreater()  {Release();	return new CMonsterCreater_Stage7_2(m_state); }
	}
		
	/**
	 * Runs list entry 9.
	 */
	class CMonsterCreater_Stage7_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage7_10(CStageState state) {super(state, 9);} 	
		public CMonsterCreater NextCreater() {
				Release();
				// This requires at least three persons already in listPerson, otherwise get(2)
				// throws.
				listPerson.get(2).SetHelp(0.5f);

				// The y position is measured from the layer height rather than taken from stage
				// points.
				CPerson person = new CPerson(PersonManSpriteData, 384, height - 166, -600, 0, 1);
				person.SetFlip();
				person.SetHelp(1.0f);
				listPerson.add(person);
				// Sprite data is swapped only after Release, as in Stage4_9, so no live instance
				// still uses the old data.
				ReleaseAllEnemyData();
				CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));						    
				return new CMonsterCreater_Stage7_11(m_state); 
			}
	}
}
