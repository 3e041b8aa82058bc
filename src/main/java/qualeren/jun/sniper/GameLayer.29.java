package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {

	//-----------------------------------
	GameLayer layerThis;
	//-----------------------------------

	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();

	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();


	SpriteManager.STSpriteData JombieASpriteData;

	SpriteManager.STSpriteData JombieDSpriteData;


	/**
	 * Base of the spawn-stage chain. Its methods do nothing, NextCreater returns null, and
	 * isAllKill is always false, so a plain creator never reports its stage as cleared.
	 */
	class CMonsterCreater {
		float[] fCreateTimes = new float[8];
		int nCreateTimeCount;
		public CMonsterCreater(){}
		public CMonsterCreater NextCreater(){return null;}
		public void CreateMonster(int nNum){}
		public void Release(){}
		public boolean isAllKill() {return false;}
		public void onSaveInstanceState(Bundle outState){}
		public void RestoreSavedInstanceState(Bundle inState){}

	}

	class CMonsterCreater_Stage2_4 extends CMonsterCreater {
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[6];

		/**
		 * Needs layerThis and JombieDSpriteData to be set on the layer before construction.
		 * Otherwise the pool fill or the unschedule calls throw.
		 */
		public CMonsterCreater_Stage2_4() {
			super();
			for(int i = 0; i < ptPos.length; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615;
			// Y is offset from the layer height, so with a height of 480 this row sits at 480 -
			// 380 + 68 = 168.
			ptPos[0].y = height - 380 + 68;
			ptPos[0].z = -500;

			ptPos[1].x = 180;
			ptPos[1].y = height - 380 + 68;
			ptPos[1].z = -500;

			ptPos[2].x = 240;
			ptPos[2].y = height - 315 + 68;
			ptPos[2].z = -550;

			ptPos[3].x = 670;
			ptPos[3].y = height - 315 + 68;
			ptPos[3].z = -550;

			ptPos[4].x = 488;
			ptPos[4].y = height - 290 + 68;
			ptPos[4].z = -552;

			ptPos[5].x = 384;
			ptPos[5].y = height - 259 + 68;
			ptPos[5].z = -552;


			// Fills the shared CJombieD pool with exactly two instances. The previous stage's
			// Release must have emptied it first.
			for (int i = 0; i < 2; i++) {
				dmJombieD.SetData(new CJombieD(JombieDSpriteData,
						0,0,0));
			}

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;

			// Clears all eight spawn slots before arming this stage's slots, so no timer left from
			// an earlier stage calls into this creator.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.f;
			// Only slots 0 and 1 are armed here. CreateMonster ignores any other slot number.
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
		}

		/**
		 * Release must run before the next stage is built. Its constructor refills the shared
		 * pools and reschedules the slots, and a Release after that would cancel and empty them
		 * again.
		 */
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_5();
		}

		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					//------------------------------------
					if (nCreateCount1 == 0) {
						// Spawns only while fewer monsters are active than the pool holds. A tick
						// that finds the pool exhausted is skipped and retried on the next tick.
						if (listJombieD.size() < dmJombieD.GetSize() ) {
							CJombieD jombi = (CJombieD) dmJombieD.GetData();
							jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
							jombi.SetTarget(400, height - 315 + 68);
							listJombieD.add(jombi);
							nCreateCount1++;
						}
					}
					break;
				case 1:
					//------------------------------------
					if (nCreateCount2 == 0) {
						if (listJombieD.size() < dmJombieD.GetSize() ) {
							CJombieD jombi = (CJombieD) dmJombieD.GetData();
							jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
							jombi.SetTarget(400, height - 315 + 68);
							listJombieD.add(jombi);
							nCreateCount2++;
						}
					}
					break;
				default:
					break;
			}
		}

		/**
		 * Clears the active list and the shared pool so the next stage starts with none of this
		 * stage's monsters.
		 */
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			listJombieD.clear();
			dmJombieD.ReleaseAllData();
		}

		/**
		 * The counts must be checked as well as the list. Before the first spawn the list is
		 * already empty, and the stage would otherwise count as cleared immediately.
		 */
		public boolean isAllKill() {
			return (nCreateCount1 >= 1
					&& nCreateCount2 >= 1
					&& listJombieD.size() <= 0
			);
		}

		public synchronized void onSaveInstanceState(Bundle outState){
		}

		public synchronized void RestoreSavedInstanceState(Bundle inState){
		}
	}

	class CMonsterCreater_Stage2_5 extends CMonsterCreater {
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[6];

		public CMonsterCreater_Stage2_5() {
			super();
			for(int i = 0; i < ptPos.length; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615;
			ptPos[0].y = height - 380 + 68;
			ptPos[0].z = -500;

			ptPos[1].x = 180;
			ptPos[1].y = height - 380 + 68;
			ptPos[1].z = -500;

			ptPos[2].x = 240;
			ptPos[2].y = height - 315 + 68;
			ptPos[2].z = -550;

			ptPos[3].x = 670;
			ptPos[3].y = height - 315 + 68;
			ptPos[3].z = -550;

			ptPos[4].x = 488;
			ptPos[4].y = height - 290 + 68;
			ptPos[4].z = -552;

			ptPos[5].x = 384;
			ptPos[5].y = height - 259 + 68;
			ptPos[5].z = -552;


			// This stage uses two of each kind: slots 0 and 1 draw from the CJombieD pool, and
			// slots 2 and 3 draw from the CJombieA pool.
			for (int i = 0; i < 2; i++) {
				CJombieA jombi = new CJombieA(JombieASpriteData,
						0,0,0);
				dmJombieA.SetData(jombi);
			}

			for (int i = 0; i < 2; i++) {
				dmJombieD.SetData(new CJombieD(JombieDSpriteData,
						0,0,0));
			}

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.f;
			// Four slots are armed, one per count, so isAllKill can only become true after all
			// four have fired once and every spawned monster is gone.
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 1.2f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 1.3f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
		}
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_6();
		}
		public void CreateMonster(int nNum) {

			switch (nNum) {
				case 0:
					//------------------------------------
					if (nCreateCount1 == 0) {
						if (listJombieD.size() < dmJombieD.GetSize() ) {
							CJombieD jombi = (CJombieD) dmJombieD.GetData();
							jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
							jombi.SetTarget(400, height - 380 + 68);
							listJombieD.add(jombi);
							nCreateCount1++;
						}
					}
					break;
				case 1:
					//------------------------------------
					if (nCreateCount2 == 0) {
						if (listJombieD.size() < dmJombieD.GetSize() ) {
							CJombieD jombi = (CJombieD) dmJombieD.GetData();
							jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
							jombi.SetTarget(400, height - 380 + 68);
							listJombieD.add(jombi);
							nCreateCount2++;
						}
					}
					break;
				case 2:
					//------------------------------------
					if (nCreateCount3 == 0) {
						if (listJombieA.size() < dmJombieA.GetSize() ) {
							CJombieA jombi = (CJombieA) dmJombieA.GetData();
							jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
							jombi.SetTarget(400, height - 315 + 68);
							listJombieA.add(jombi);
							nCreateCount3++;
						}
					}
					break;
				case 3:
					//------------------------------------
					if (nCreateCount4 == 0) {
						if (listJombieA.size() < dmJombieA.GetSize() ) {
							CJombieA jombi = (CJombieA) dmJombieA.GetData();
							jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
							jombi.SetTarget(400, height - 315 + 68);
							listJombieA.add(jombi);
							nCreateCount4++;
						}
					}
					break;
			}

		}
		/**
		 * Releases both pools, unlike the previous stage, because this stage fills both.
		 */
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			listJombieA.clear();
			listJombieD.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
		}

		public boolean isAllKill() {
			return (nCreateCount1 >= 1
					&& nCreateCount2 >= 1
					&& nCreateCount3 >= 1
					&& nCreateCount4 >= 1
					&& listJombieA.size() <= 0
					&& listJombieD.size() <= 0
			);
		}

		public synchronized void onSaveInstanceState(Bundle outState){
		}

		public synchronized void RestoreSavedInstanceState(Bundle inState){
		}
	}
}
