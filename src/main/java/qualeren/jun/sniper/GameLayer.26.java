/*
 * Game screen layer that holds the sprite data, memory managers and unit lists for a stage, the
 * monster creators and a stage state read from a data file. Creators form a chain: a NextCreater
 * override releases the current creator and returns the next one, built with the same stage state.
 * CStageState turns a stage file into a list of sub-stage nodes.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

/**
 * ====================================================================
    游戏 屏幕层
 */
public class GameLayer extends CJunLayer {
	GameLayer layerThis;					// 本层对象引用
	boolean	bNightMode = false;				// 夜晚模式
	
	// 精灵数据
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	
	// 内存管理 - 母对象
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();
	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();
	List<CPerson> listPerson = new LinkedList<CPerson>();
	
	//================================================================
	//       -2-  创建器
	//================================================================
	class CMonsterCreater {
		int nCreateTimeCount;
		float[] fCreateTimes = new float[8];    // 创建的时间列表
		public CMonsterCreater() {}
		public void CreateMonster(int nNum) {}
		public void Release() {}
		public boolean isAllKill() { return false; }				// 用于判断 是否所有 创建的怪物是否被消灭
		/**
		 * The base returns null; subclasses override it to hand control to the next creator in the
		 * chain.
		 */
		public CMonsterCreater NextCreater() {return null;}
		public void onSaveInstanceState(Bundle outState) {}		//用于存储
	}
	class CMonsterCreater_Stage16_10 extends CMonsterCreater_HEX {
		public CMonsterCreater_Stage16_10(CStageState state) { super(state, 9); }
		@Override
		public CMonsterCreater NextCreater() {
			// Release runs first, so this creator is torn down before the next one is built on the
			// same m_state.
			Release();
			return new CMonsterCreater_Stage16_11(m_state);
		}
	}
	

	
	//================================================================
	//       -3-  阶段状态 类
	//================================================================
	class CStageState {
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		public CStageState(String strPath) {
			byte[] byData = Filemanager.getdata(strPath);
			// The getInt and getShort calls take no offset, so they read byData in sequence from
			// the offset reset here. The reads below must follow the file layout exactly, or every
			// later field shifts.
			Filemanager.InitOffset();
			// 读取子关卡 数目
			int nLength = Filemanager.getInt(byData);
			int	nSubStage;
			int nMapNum;
			int nTime;
			int nWindStr;
			// Each sub-stage record is three shorts (sub-stage, map, time), then eight ints of
			// encounter data, then one short wind value. If nLength is zero, the list stays empty.
			for(int i = 0; i < nLength; i++) {										// 遍历子关卡
				nSubStage = Filemanager.getShort(byData);
				nMapNum = Filemanager.getShort(byData);
				nTime = Filemanager.getShort(byData);
				// Exactly eight encounter ints are read for each sub-stage, whatever their values.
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
