package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {

	/**
	 * 몬스터 생성자 기본 클래스
	 */
	class CMonsterCreater {
		/**
		 * fCreateTimes has one entry per strCreateNames slot, indices 0 to 7.
		 */
		int nCreateTimeCount;
		float[] fCreateTimes = new float[8];

		public CMonsterCreater() {
		}

		public void CreateMonster(int nNum) {
		};

		public void onSaveInstanceState(Bundle outState) {
		}

		public void RestoreSavedInstanceState(Bundle inState) {
		}

		public void Release() {
		}

		/**
		 * The base creator never reports a clear, so a stage that does not override this never
		 * advances.
		 */
		public boolean isAllKill() {
			return false;
		}

		/**
		 * Null means there is no following stage.
		 */
		public CMonsterCreater NextCreater() {
			return null;
		}
	}

	/**
	 * 몬스터 생성자 Stage 2-1
	 */
	class CMonsterCreater_Stage2_1 extends CMonsterCreater {
		/**
		 * Each count records how many zombies its timer slot has spawned this stage. The counts
		 * only ever reach 1.
		 */
		int nCreateCount1;
		int nCreateCount2;
		CJunMath.Vector3[] ptPos;

		public CMonsterCreater_Stage2_1() {
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615.0f;
			// The spawn y is measured down from the layer height. For example, with height 480
			// this gives 480 - 380 + 68 = 168.
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;

			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;

			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;

			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;

			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			// The two pooled zombies match the two spawns, one for slot 0 and one for slot 1.
			for (int i = 0; i < 2; i++) {
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}

			// 자동생성
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Only slots 0 and 1 get a timer, each with interval 1.0. All eight slots were
			// unscheduled just above, so no timer from an earlier stage keeps firing.
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);

			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]);

			fCreateTimes[2] = 0.0f;
			fCreateTimes[3] = 0.0f;
			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] = 0.0f;
			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}

		@Override
		public CMonsterCreater NextCreater() {
			// Release must run before the next stage is built. The new constructor fills the pool
			// and schedules slots 0 and 1, so releasing afterwards would unschedule those timers
			// and empty the new pool.
			Release();
			return new CMonsterCreater_Stage2_2();
		}

		@Override
		public void CreateMonster(int nNum) {
			// nNum is the timer slot index. Values other than 0 and 1 spawn nothing.
			switch (nNum) {
				case 0:
					// Each slot spawns at most once per stage. The size check stops the list from
					// holding more zombies than the pool was filled with.
					if (nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						// The target keeps the spawn row's y, so the zombie moves along its own
						// row toward x = 400.
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount1++;
					}

					break;

				case 1:
					if (nCreateCount2 == 0 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount2++;
					}

					break;
			}
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {
		}

		@Override
		public void Release() {
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// The counts are reset here so the creator no longer looks cleared.
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

		}

		@Override
		public boolean isAllKill() {
			// An empty list alone is not enough, since the list is also empty before anything
			// spawns. The stage counts as cleared only once both slots have spawned and every
			// zombie has left the list.
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieA.size() <= 0) {

				return true;
			}

			return false;
		}
	}

	/**
	 * 몬스터 생성자 Stage 2-2
	 */
	class CMonsterCreater_Stage2_2 extends CMonsterCreater {
		int nCreateCount1;
		int nCreateCount2;
		CJunMath.Vector3[] ptPos;

		public CMonsterCreater_Stage2_2() {
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615.0f;
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;

			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;

			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;

			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;

			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			nCreateCount1 = 0;
			nCreateCount2 = 0;

			for (int i = 0; i < 2; i++) {
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}

			// 자동생성
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);

			fCreateTimes[1] = 1.1f;
			// Slot 1 is scheduled with interval 1.0, not with the value stored in fCreateTimes[1].
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);

			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] = 0.0f;
			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_3();
		}

		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					// 좌하
					if (nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount1++;
					}

					break;

				case 1:
					// 좌하
					if (nCreateCount2 == 0 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount2++;
					}

					break;
			}
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {
		}

		@Override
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
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

		}

		@Override
		public boolean isAllKill() {
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieA.size() <= 0) {

				return true;
			}

			return false;
		}
	}

	/**
	 * 몬스터 생성자 Stage 2-3
	 */
	class CMonsterCreater_Stage2_3 extends CMonsterCreater {
		int nCreateCount1;
		int nCreateCount2;
		CJunMath.Vector3[] ptPos;

		public CMonsterCreater_Stage2_3() {
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615.0f;
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;

			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;

			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;

			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;

			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			for (int i = 0; i < 2; i++) {
				// This stage fills the D pool, and its spawns and clear check use listJombieD.
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0.0f, 0.0f, 0.0f));
			}

			// 자동생성
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);

			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]);

			fCreateTimes[2] = 0.0f;
			fCreateTimes[3] = 0.0f;
			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] = 0.0f;
			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_4();
		}

		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					if (nCreateCount1 == 0 && listJombieD.size() < dmJombieD.GetSize()) {
						CJombieD jombi = (CJombieD) dmJombieD.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieD.add(jombi);
						nCreateCount1++;
					}

					break;

				case 1:
					// 좌하단
					if (nCreateCount2 == 0 && listJombieD.size() < dmJombieD.GetSize()) {
						CJombieD jombi = (CJombieD) dmJombieD.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieD.add(jombi);
						nCreateCount2++;
					}

					break;
			}
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {
		}

		@Override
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
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

		}

		@Override
		public boolean isAllKill() {
			// The clear check looks at the D list, the only list this stage adds to.
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieD.size() <= 0) {

				return true;
			}

			return false;
		}
	}

	/**
	 * This sprite data is handed to every CJombieA placed in the pool.
	 */
	SpriteManager.STSpriteData JombieASpriteData;
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();
	SpriteManager.STSpriteData JombieDSpriteData;
	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();
	/**
	 * Every creator constructor schedules through layerThis, so it must be set before any creator
	 * is built.
	 */
	GameLayer layerThis;

}
