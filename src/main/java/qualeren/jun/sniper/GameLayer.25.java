package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {

	SpriteManager.STSpriteData PersonManSpriteData, PersonSpriteData;
	/**
	 * Persons added by the creaters are appended in creation order. Index-based lookups such as
	 * get(2) depend on that order.
	 */
	List<CPerson> listPerson = new LinkedList<CPerson>();
	/**
	 * Starts false. Creaters only ever set it to true, always through layerThis.
	 */
	boolean bNightMode = false;

	/**
	 * Each creater passes its zero-based wave index to CMonsterCreater_HEX, one less than its name
	 * suffix. NextCreater always calls Release before handing over to the next wave.
	 */
	class CMonsterCreater_Stage16_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_1(CStageState state) {
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_2(m_state);
		}
	}

	class CMonsterCreater_Stage16_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// The y values are offsets up from height, so these positions follow the layer's
			// height. SetHelp values rise from 0.5 to 2.5 across the four persons.
			CPerson person = new CPerson(PersonSpriteData, 512,height-40, -700, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);

			// This is the one PersonManSpriteData person; it passes 1 as the last argument, while
			// the PersonSpriteData ones pass 0.
			person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData, 702, height-208, -600, 1, 0);
			person.SetHelp(2.0f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData, 111, height-168, -600, 1, 0);
			person.SetHelp(2.5f);
			listPerson.add(person);

			return new CMonsterCreater_Stage16_3(m_state);
		}
	}


	class CMonsterCreater_Stage16_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_4(m_state);
		}
	}

	class CMonsterCreater_Stage16_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_10(CStageState state) {
			super(state, 9);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_11(m_state);
		}
	}

	class CMonsterCreater_Stage16_11 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_11(CStageState state) {
			super(state, 10);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_12(m_state);
		}
	}

	class CMonsterCreater_Stage16_12 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_12(CStageState state) {
			super(state, 11);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			// This returns another Stage16_12, so the chain never reaches a null end from here.
			return new CMonsterCreater_Stage16_12(m_state);
		}
	}

	class CMonsterCreater_Stage15_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_9(CStageState state) {
			super(state, 8);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Stage clear: index 14 is stage 15, so the index is always the stage number minus
			// one. The block runs only on the first clear, and the next stage moves from 0 to 1
			// only when it is still 0, so a higher state is never lowered. For example, clearing
			// stage 15 writes [14] = 2 and raises [15] from 0 to 1.
			if( UserInfo.MissionStageInfo[14].nState != 2 ){
				UserInfo.MissionStageInfo[14].nState = 2;
				if( UserInfo.MissionStageInfo[15].nState == 0 )
				UserInfo.MissionStageInfo[15].nState = 1;
			}

			// Returning null ends the creater chain for this stage; no further wave follows.
			return null;
		}
	}

	class CMonsterCreater_Stage15_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_8(CStageState state) {
			super(state, 7);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_9(m_state);
		}
	}

	class CMonsterCreater_Stage15_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_7(CStageState state) {
			super(state, 6);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_8(m_state);
		}
	}

	class CMonsterCreater_Stage15_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_7(m_state);
		}
	}

	class CMonsterCreater_Stage15_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			// Night mode switches on when wave index 4 ends. Stage 14 does the same at index 4 and
			// stage 13 at index 3.
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage15_6(m_state);
		}
	}

	class CMonsterCreater_Stage15_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_5(m_state);
		}
	}

	class CMonsterCreater_Stage15_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_4(m_state);
		}
	}

	class CMonsterCreater_Stage15_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_3(m_state);
		}
	}

	class CMonsterCreater_Stage15_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage15_1(CStageState state) {
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage15_2(m_state);
		}
	}

	class CMonsterCreater_Stage14_11 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_11(CStageState state) {
			super(state, 10);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			if( UserInfo.MissionStageInfo[13].nState != 2 ){
				UserInfo.MissionStageInfo[13].nState = 2;
				if( UserInfo.MissionStageInfo[14].nState == 0 )
				UserInfo.MissionStageInfo[14].nState = 1;
			}

			return null;
		}
	}

	class CMonsterCreater_Stage14_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_10(CStageState state) {
			super(state, 9);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Enemy sprite data is released before the last sub-stage's data is loaded, so only
			// the final wave's set stays resident. Swapping these two calls would drop the data
			// just created.
			ReleaseAllEnemyData();
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));

			return new CMonsterCreater_Stage14_11(m_state);
		}
	}

	class CMonsterCreater_Stage14_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_9(CStageState state) {
			super(state, 8);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_10(m_state);
		}
	}

	class CMonsterCreater_Stage14_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_8(CStageState state) {
			super(state, 7);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_9(m_state);
		}
	}

	class CMonsterCreater_Stage14_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_7(CStageState state) {
			super(state, 6);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_8(m_state);
		}
	}

	class CMonsterCreater_Stage14_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_7(m_state);
		}
	}

	class CMonsterCreater_Stage14_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage14_6(m_state);
		}
	}

	class CMonsterCreater_Stage14_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_5(m_state);
		}
	}

	class CMonsterCreater_Stage14_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_4(m_state);
		}
	}

	class CMonsterCreater_Stage14_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_3(m_state);
		}
	}

	class CMonsterCreater_Stage14_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage14_1(CStageState state) {
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Same four persons, positions and SetHelp values as CMonsterCreater_Stage16_2.
			CPerson person = new CPerson(PersonSpriteData, 512,height-40, -700, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);

			person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData, 702, height-208, -600, 1, 0);
			person.SetHelp(2.0f);
			listPerson.add(person);

			person = new CPerson(PersonSpriteData, 111, height-168, -600, 1, 0);
			person.SetHelp(2.5f);
			listPerson.add(person);

			return new CMonsterCreater_Stage14_2(m_state);
		}
	}

	class CMonsterCreater_Stage13_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_9(CStageState state) {
			super(state, 8);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			if( UserInfo.MissionStageInfo[12].nState != 2 ){
				UserInfo.MissionStageInfo[12].nState = 2;
				if( UserInfo.MissionStageInfo[13].nState == 0 )
				UserInfo.MissionStageInfo[13].nState = 1;
			}

			return null;
		}
	}

	class CMonsterCreater_Stage13_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_8(CStageState state) {
			super(state, 7);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_9(m_state);
		}
	}

	class CMonsterCreater_Stage13_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_7(CStageState state) {
			super(state, 6);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_8(m_state);
		}
	}

	class CMonsterCreater_Stage13_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_7(m_state);
		}
	}

	class CMonsterCreater_Stage13_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_6(m_state);
		}
	}

	class CMonsterCreater_Stage13_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage13_5(m_state);
		}
	}

	class CMonsterCreater_Stage13_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage13_4(m_state);
		}
	}

	class CMonsterCreater_Stage13_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// The x and y come from ptTarget and the depth from ptPos, always at the same index (3
			// here, 4 in Stage13_1).
			CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y, stage.ptPos[3].z, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);

			return new CMonsterCreater_Stage13_3(m_state);
		}
	}

	class CMonsterCreater_Stage13_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage13_1(CStageState state) {
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);

			return new CMonsterCreater_Stage13_2(m_state);
		}
	}

	class CMonsterCreater_Stage12_11 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_11(CStageState state) {
			super(state, 10);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			if( UserInfo.MissionStageInfo[11].nState != 2 ){
				UserInfo.MissionStageInfo[11].nState = 2;
				if( UserInfo.MissionStageInfo[12].nState == 0 )
				UserInfo.MissionStageInfo[12].nState = 1;
			}

			return null;
		}
	}

	class CMonsterCreater_Stage12_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_10(CStageState state) {
			super(state, 9);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Needs at least three entries already in listPerson, otherwise get(2) throws. Nothing
			// in the stage 12 chain adds persons before this point.
			listPerson.get(2).SetHelp(0.5f);

			// Unlike the other PersonManSpriteData persons, this one passes 0 in the fifth
			// argument and is flipped.
			CPerson person = new CPerson(PersonManSpriteData, 384, height-166, -600, 0, 1);
			person.SetFlip();
			person.SetHelp(1.0f);
			listPerson.add(person);

			ReleaseAllEnemyData();
			// Same reload as stage 14: release the old enemy data, then load the sprites for the
			// last listed sub-stage before its final creater starts.
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));

			return new CMonsterCreater_Stage12_11(m_state);
		}
	}

	class CMonsterCreater_Stage12_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_9(CStageState state) {
			super(state, 8);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_10(m_state);
		}
	}

	class CMonsterCreater_Stage12_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_8(CStageState state) {
			super(state, 7);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_9(m_state);
		}
	}

	class CMonsterCreater_Stage12_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_7(CStageState state) {
			super(state, 6);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_8(m_state);
		}
	}

	class CMonsterCreater_Stage12_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_7(m_state);
		}
	}

	class CMonsterCreater_Stage12_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			layerThis.bNightMode = true;

			return new CMonsterCreater_Stage12_6(m_state);
		}
	}

	class CMonsterCreater_Stage12_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_5(m_state);
		}
	}

	class CMonsterCreater_Stage12_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_4(m_state);
		}
	}

	class CMonsterCreater_Stage12_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_3(m_state);
		}
	}

	class CMonsterCreater_Stage12_1 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage12_1(CStageState state) {
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage12_2(m_state);
		}
	}

	class CMonsterCreater_Stage11_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_6(CStageState state) {
			super(state, 5);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();

			if( UserInfo.MissionStageInfo[10].nState != 2 ){
				UserInfo.MissionStageInfo[10].nState = 2;
				if( UserInfo.MissionStageInfo[11].nState == 0 )
				UserInfo.MissionStageInfo[11].nState = 1;
			}

			return null;
		}
	}

	class CMonsterCreater_Stage11_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_5(CStageState state) {
			super(state, 4);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage11_6(m_state);
		}
	}

	class CMonsterCreater_Stage11_4 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_4(CStageState state) {
			super(state, 3);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage11_5(m_state);
		}
	}

	class CMonsterCreater_Stage11_3 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_3(CStageState state) {
			super(state, 2);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage11_4(m_state);
		}
	}

	class CMonsterCreater_Stage11_2 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage11_2(CStageState state) {
			super(state, 1);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage11_3(m_state);
		}
	}

	/**
	 * Parses the stage file into sub-stage nodes in file order. A zero count leaves listStageNodes
	 * empty, and the later get(size()-1) calls then throw IndexOutOfBoundsException.
	 */
	class CStageState {
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();

		public CStageState(String strPath) {
			byte[] byData = Filemanager.getdata(strPath);
			// Filemanager reads through a shared cursor, so it is reset before the first read. The
			// reads below must keep exactly this order and width to stay aligned with the file.
			Filemanager.InitOffset();

			int nLength = Filemanager.getInt(byData);

			// If getShort consumes two bytes and getInt four, each record is 3*2 + 8*4 + 2 = 40
			// bytes after the 4-byte count. Three records would then make a 124-byte file.
			for( int i=0; i<nLength; i++ ){
				int nSubStage = Filemanager.getShort(byData);
				int nMapNum = Filemanager.getShort(byData);
				int nTime = Filemanager.getShort(byData);
				// There are always eight encounter slots per sub-stage, matching the eight entries
				// of CMonsterCreater.fCreateTimes.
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

	/**
	 * Outer-layer reference; the creaters set bNightMode through it.
	 */
	GameLayer layerThis;
	CStage stage = null;

	/**
	 * Base of the wave chain. Every method here does nothing, and a null from NextCreater ends the
	 * chain.
	 */
	class CMonsterCreater
	{
		int nCreateTimeCount;
		float[] fCreateTimes;

		public CMonsterCreater() {
			// Sized 8 to match the eight encounter nodes per sub-stage.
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
