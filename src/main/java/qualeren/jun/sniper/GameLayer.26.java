package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

/**
 * ====================================================================
    游戏 屏幕层
 */
public class GameLayer extends CJunLayer {
	/**
	 * Creater constructors call layerThis.unschedule, so this must be set before any creater is
	 * built.
	 */
	GameLayer layerThis;					// 本层对象引用
	boolean	bNightMode = false;				// 夜晚模式
	
	// 精灵数据
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	
	// 内存管理 - 母对象
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	/**
	 * Each dm pool holds the created objects, and the matching list holds those currently active.
	 * A creater takes from the pool and adds to the list.
	 */
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();	// 创建对象管理
	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();
	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();
	List<CPerson> listPerson = new LinkedList<CPerson>();
	
	//================================================================
	//       -2-  创建器
	//================================================================
	class CMonsterCreater {
		/**
		 * Base creater: it never reports all killed and has no successor, so every real stage
		 * overrides these.
		 */
		int nCreateTimeCount;
		float[] fCreateTimes = new float[8];    // 创建的时间列表
		public CMonsterCreater() {}
		public void CreateMonster(int nNum) {}
		public void Release() {}
		public boolean isAllKill() { return false; }				// 用于判断 是否所有 创建的怪物是否被消灭
		public CMonsterCreater NextCreater() {return null;}
		public void onSaveInstanceState(Bundle outState) {}		//用于存储
		public void RestoreSavedInstanceState(Bundle inState) {}	//用于恢复
	}

	class CMonsterCreater_Stage1_1 extends CMonsterCreater {
		int	nCreateCount1 = 0, nCreateCount2 = 0;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		public CMonsterCreater_Stage1_1() {
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 770;
			// y is measured from the layer height. With a height of 480 this gives 480 - 318 + 37
			// = 199. Slots 5 and 6 use fixed y values instead.
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;
			ptPos[1].x = 770;
			ptPos[1].y = height - 297+ 37;
			ptPos[1].z = -520;
			ptPos[2].x = 770;
			ptPos[2].y = height - 276+ 37;
			ptPos[2].z = -550;
			ptPos[3].x = 770;
			ptPos[3].y = height - 257+ 37;
			ptPos[3].z = -570;
			ptPos[4].x = 770;
			ptPos[4].y = height - 238+ 37;
			ptPos[4].z = -590;
			ptPos[5].x = 770;
			ptPos[5].y = 395;
			ptPos[5].z = -599;
			ptPos[6].x = 770;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			// Stops all eight create timers left by the previous creater before this one schedules
			// its own, so stale slots cannot call CreateMonster on this creater.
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
			// 创建并预创建
			for(int i = 0; i < 2; i++) {
				// CreateMonster compares against this pool size: two entries for two one-shot
				// slots.
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}
			// 设置创建的时间
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.1f);
		}
		@Override
		public CMonsterCreater NextCreater() {
			// Release must run before the next creater is built. It empties dmJombieA and
			// listJombieA, and the next constructor refills dmJombieA, so swapping the order would
			// wipe the new pool.
			Release();
			return new CMonsterCreater_Stage1_2();
		}

		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					// Each slot spawns at most once, however often its timer fires. It also spawns
					// only while the active list is smaller than the pool, so a pool of 2 allows
					// at most 2 alive at once.
					if( nCreateCount1< 1 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombie = (CJombieA) dmJombieA.GetData();
						jombie.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						// The target keeps the spawn row and sets only x, to 138.
						jombie.SetTarget(138.0f, jombie.m_PosXY.y);
						listJombieA.add(jombie);		// 活动中的
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2< 1 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombie = (CJombieA) dmJombieA.GetData();
						jombie.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombie.SetTarget(138.0f, jombie.m_PosXY.y);
						listJombieA.add(jombie);		// 活动中的
						nCreateCount2++;
					}
					break;
			}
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

			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			nCreateCount1 = 0;
			nCreateCount2 = 0;
		}

		@Override
		public boolean isAllKill() {
			// Both slots must have spawned first; otherwise an empty active list before the first
			// timer tick would count as cleared.
			return	nCreateCount1 >= 1
					&& nCreateCount2 >= 1
					&& listJombieA.size() <= 0;
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {}		//用于存储
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {}	//用于恢复
	}
	class CMonsterCreater_Stage1_2 extends CMonsterCreater {
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		int nCreateCount1 = 0,nCreateCount2 = 0,nCreateCount3 = 0,nCreateCount4 = 0,nCreateCount5 = 0,nCreateCount6 = 0;
		public CMonsterCreater_Stage1_2() {
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 810;
			ptPos[0].y = height - 318+ 37;
			ptPos[0].z = -500;
			ptPos[1].x = 810;
			ptPos[1].y = height - 297+ 37;
			ptPos[1].z = -520;
			ptPos[2].x = 810;
			ptPos[2].y = height - 276+ 37;
			ptPos[2].z = -550;
			ptPos[3].x = 810;
			ptPos[3].y = height - 257+ 37;
			ptPos[3].z = -570;
			ptPos[4].x = 810;
			ptPos[4].y = height - 238+ 37;
			ptPos[4].z = -590;
			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;
			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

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
			// 创建并预创建
			for(int i = 0; i < 2; i++) {
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}
			// 设置创建的时间
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.05f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			// The person added here is not removed by any Release shown, so it stays after the
			// stage change.
			CPerson person = new CPerson(PersonSpriteData, 36.0f, 431.0f, -600.0f, 0, 0);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);
			return new CMonsterCreater_Stage1_3();
		}
		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					if( nCreateCount1< 1 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(138.0f, jombi.m_PosXY.y);
						listJombieA.add(jombi);							// 活动中的
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2< 1 && listJombieA.size() < dmJombieA.GetSize()) {
						CJombieA jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(138.0f, jombi.m_PosXY.y);
						listJombieA.add(jombi);				// 添加到活动中的链表
						nCreateCount2++;
					}
					break;
			}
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

			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			// The D list and pool are cleared even though this creater never fills them.
			listJombieD.clear();
			dmJombieD.ReleaseAllData();
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
		}
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)	{ }
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) { }

		@Override
		public boolean isAllKill() {
			return	nCreateCount1 >= 1
					&& nCreateCount2 >= 1
					&& listJombieA.size() <= 0;
		}
	}
	class CMonsterCreater_Stage1_3 extends CMonsterCreater {
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		int nCreateCount1 = 0;
		public CMonsterCreater_Stage1_3() {
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 810;
			ptPos[0].y = height - 318+ 37;
			ptPos[0].z = -500;
			ptPos[1].x = 810;
			ptPos[1].y = height - 297+ 37;
			ptPos[1].z = -520;
			ptPos[2].x = 810;
			ptPos[2].y = height - 276+ 37;
			ptPos[2].z = -550;
			ptPos[3].x = 810;
			ptPos[3].y = height - 257+ 37;
			ptPos[3].z = -570;
			ptPos[4].x = 810;
			ptPos[4].y = height - 238+ 37;
			ptPos[4].z = -590;
			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;
			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			// 创建并预创建
			for(int i = 0; i < 1; i++) {
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0.0f, 0.0f, 0.0f));
			}
			// 设置创建的时间
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
		}
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage1_4();
		}
		@Override
		public void CreateMonster(int nNum) {
			switch (nNum) {
				case 0:
					if( nCreateCount1< 1 && listJombieG.size() < dmJombieG.GetSize()) {
						CJombieG jombi = (CJombieG) dmJombieG.GetData();
						// Spawns at slot 5, whose y is fixed at 395 rather than taken from height.
						jombi.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
						jombi.SetTarget(138.0f, jombi.m_PosXY.y);
						listJombieG.add(jombi);							// 活动中的
						nCreateCount1++;
					}
					break;
			}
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

			// Also clears the A list and pool, so any left from earlier creaters are dropped here.
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
			nCreateCount1 = 0;
		}
		@Override
		public boolean isAllKill() {
			return	nCreateCount1 >= 1
					&& listJombieG.size() <= 0;
		}
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)	{ }
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) { }
	}
	class CMonsterCreater_Stage16_4 extends CMonsterCreater_HEX {
		/**
		 * The second argument is one below the class suffix: Stage16_4 passes 3 and Stage16_10
		 * passes 9.
		 */
		public CMonsterCreater_Stage16_4(CStageState state) { super(state, 3); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_5(m_state);
		}
	}
	class CMonsterCreater_Stage16_5 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_5(CStageState state) { super(state, 4); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_6(m_state);
		}
	}
	class CMonsterCreater_Stage16_6 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_6(CStageState state) { super(state, 5); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			// Set before the next creater exists. Nothing here resets it, so night mode stays on
			// for all later creaters.
			layerThis.bNightMode = true;		// 进入夜晚模式
			return new CMonsterCreater_Stage16_7(m_state);
		}
	}
	class CMonsterCreater_Stage16_7 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_7(CStageState state) { super(state, 6); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_8(m_state);
		}
	}
	class CMonsterCreater_Stage16_8 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_8(CStageState state) { super(state, 7); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_9(m_state);
		}
	}
	class CMonsterCreater_Stage16_9 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_9(CStageState state) { super(state, 8); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_10(m_state);
		}
	}
	class CMonsterCreater_Stage16_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_10(CStageState state) { super(state, 9); }
		@Override
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage16_11(m_state);
		}
	}
	

	
	//================================================================
	//       -3-  阶段状态 类
	//================================================================
	class CStageState {
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		/**
		 * Reads sub-stage records strictly in sequence. Each record is three shorts, eight ints
		 * and one more short, so adding, dropping or reordering a read shifts every later record.
		 * A count of zero or less leaves listStageNodes empty.
		 */
		public CStageState(String strPath) {
			byte[] byData = Filemanager.getdata(strPath);
			// Must run after getdata and before the first read, so the count is taken from the
			// start of the data.
			Filemanager.InitOffset();
			// 读取子关卡 数目
			int nLength = Filemanager.getInt(byData);
			int	nSubStage;
			int nMapNum;
			int nTime;
			int nWindStr;
			for(int i = 0; i < nLength; i++) {										// 遍历子关卡
				nSubStage = Filemanager.getShort(byData);
				nMapNum = Filemanager.getShort(byData);
				nTime = Filemanager.getShort(byData);
				// Exactly eight encounter ints are read for every sub-stage, whatever their
				// content.
				CStageState_EncounterNode [] nodes = new CStageState_EncounterNode[8];
				for(int nEnCount = 0; nEnCount <8; nEnCount++) {				// 遍历遭遇队列
					int nEnNode = Filemanager.getInt(byData);
					nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				}
				nWindStr = Filemanager.getShort(byData);
				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWindStr));
			}
		}
	}
}
