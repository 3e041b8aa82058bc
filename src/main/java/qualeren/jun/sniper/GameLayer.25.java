/*
 * The game layer keeps the sprite data and the current stage, plus nested helpers: monster
 * creaters that chain from one wave to the next, each calling Release before handing back its
 * successor from NextCreater, and a stage state that fills listStageNodes from a binary file. The
 * base creater's methods do nothing and return false or null.
 */
package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {

	SpriteManager.STSpriteData PersonManSpriteData, PersonSpriteData;

	class CMonsterCreater_Stage13_1 extends CMonsterCreater_HEX {
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// The person stands at target point 4's x and y, with depth taken from position point
			// 4, and gets a help value of 0.5 before joining listPerson.
			CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);

			return new CMonsterCreater_Stage13_2(m_state);
		}
	}

	class CMonsterCreater_Stage12_1 extends CMonsterCreater_HEX {
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_2(m_state);
		}
	}

	class CStageState {

		public CStageState(String strPath) {
			byte[] byData = Filemanager.getdata(strPath);
			// The offset is reset before the first read, and the get calls that follow read the
			// fields in order.
			Filemanager.InitOffset();

			int nLength = Filemanager.getInt(byData);

			// Each sub-stage record holds three shorts, then eight ints for encounter nodes, then
			// a short for wind.
			for( int i=0; i<nLength; i++ ){
				int nSubStage = Filemanager.getShort(byData);
				int nMapNum = Filemanager.getShort(byData);
				int nTime = Filemanager.getShort(byData);
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				for( int nEnCount=0; nEnCount<8; nEnCount++ ){
					int nEnNode = Filemanager.getInt(byData);
					nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				}
				int nWind = Filemanager.getShort(byData);

				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
			}
		}
	}

	GameLayer layerThis;
	CStage stage = null;

	class CMonsterCreater
	{
		int nCreateTimeCount;
		float[] fCreateTimes;

		public CMonsterCreater() {
			// There are eight creation time slots, matching the eight encounter nodes in each
			// sub-stage.
			fCreateTimes = new float[8];
		}

		public void Release() {
		}

		public boolean isAllKill() {
			return false;
		}

		public CMonsterCreater NextCreater() {
			return null;
		}

		public void onSaveInstanceState(Bundle outState)
		{

		}

		public void RestoreSavedInstanceState(Bundle inState)
		{

		}

		public void CreateMonster(int nNum){

		}
	}

}
