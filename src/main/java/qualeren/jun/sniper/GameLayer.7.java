package qualeren.jun.sniper;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer{

	/**
	 * Setup for one sub-stage: map, time limit in seconds, wind and the encounter list that drives
	 * spawning.
	 */
	class CStageState_SubStageNode{
		int m_nSubStage;
		int m_nMapNum;
		int m_nTime;
		int m_nWind;
		
		/**
		 * Stored as given, so later changes to the passed array show up here too.
		 */
		CStageState_EncounterNode[] m_EncounterNodes = null;
		
		/**
		 * The wind argument comes last, after the encounter array, which differs from the field
		 * order.
		 */
		public CStageState_SubStageNode(int nSubStage,int nMapNum, int nTime_sec, CStageState_EncounterNode[] EncounterNodes,int nWind)
		{
			m_nSubStage = nSubStage;
			m_nMapNum = nMapNum;
			m_nTime = nTime_sec;
			m_EncounterNodes = EncounterNodes;
			m_nWind = nWind;
		}
	}

/**
 * Loads the sprite for each enemy type used by the sub-stage. The type codes must stay in step
 * with the switch in CreateEnemy.
 */
public void CreateEnemySpriteData(CStageState_SubStageNode state){
		
		// Reads exactly the first 8 encounter nodes. The array needs at least 8 non-null entries,
		// or this throws.
		for(int j=0;j<8;j++){	//8마리 등장.
			// A type that appears several times loads only once, because each case skips a field
			// that is already set. Codes with no case here load nothing.
			switch(state.m_EncounterNodes[j].nEnemyType)
			{
			case 1: {//BEZ A
				if(JombieASpriteData == null){
					JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
				}		
			}break;
			case 2: {//BEZ E
				if(JombieESpriteData == null){
					JombieESpriteData = UserInfo.getCachedSprite("sprite/1305_zombie_E.bspr");
				}		
			}break;
			case 3: {//BEZ D
				if(JombieDSpriteData == null){
					JombieDSpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
				}		
			}break;
			case 4: {//BEZ G
				if(JombieGSpriteData == null){
					JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
				}		
			}break;
			case 5: {//BEZ B
				if(JombieBSpriteData == null){
					JombieBSpriteData = UserInfo.getCachedSprite("sprite/1302_zombie_B.bspr");
				}		
			}break;
			case 6: {//BEZ C
				if(JombieCSpriteData == null){
					JombieCSpriteData = UserInfo.getCachedSprite("sprite/1303_zombie_C.bspr");
				}		
			}break;
			case 7: {//BEZ F
				if(JombieFSpriteData == null){
					JombieFSpriteData = UserInfo.getCachedSprite("sprite/1306_zombie_F_test.bspr");
				}		
			}break;
			case 8: {//BEZ H
				if(JombieHSpriteData == null){
					JombieHSpriteData = UserInfo.getCachedSprite("sprite/1318_zombie_h.bspr");
				}		
			}break;
			
			
			case 9: {//BEZ J
				if(JombieJSpriteData == null){
					JombieJSpriteData = UserInfo.getCachedSprite("sprite/1320_zombie_j.bspr");
				}		
			}break;
			case 10: {//BEZ M
				if(JombieMSpriteData == null){
					JombieMSpriteData = UserInfo.getCachedSprite("sprite/1324_zombie_m.bspr");
				}		
			}break;
			case 11: {//BEZ N
				if(JombieNSpriteData == null){
					JombieNSpriteData = UserInfo.getCachedSprite("sprite/1325_zombie_n.bspr");
				}		
			}break;
			case 12: {//BEZ L
				if(JombieLSpriteData == null){
					JombieLSpriteData = UserInfo.getCachedSprite("sprite/1323_zombie_L.bspr");
				}		
			}break;
			case 13: {//BEZ I
				if(JombieISpriteData == null){
					JombieISpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
				}		
			}break;
			case 14: {//BEZ K
				if(JombieKSpriteData == null){
					JombieKSpriteData = UserInfo.getCachedSprite("sprite/1321_zombie_k.bspr");
				}		
			}break;
			case 15: {//BEZ O
				if(JombieOSpriteData == null){
					JombieOSpriteData = UserInfo.getCachedSprite("sprite/1326_zombie_o.bspr");
				}		
			}break;
			
			// Boss codes start at 20 and skip 21 and 23. Those codes load no sprite.
			case 20:{
				if(JombieD_BossSpriteData == null){
					JombieD_BossSpriteData = UserInfo.getCachedSprite("sprite/1304_zombie_D.bspr");
				}
			}break;
			case 22: {//BEZ E BOSS22
				if(BossCSpriteData == null){
					BossCSpriteData = UserInfo.getCachedSprite("sprite/1327_zombie_boss_c.bspr");
				}		
			}break;
			
			case 24: {//Boss A
				if(BossASpriteData == null){
					BossASpriteData = UserInfo.getCachedSprite("sprite/1313_Boss_a.bspr");
				}		
			}break;
			
			case 25: {//Boss B
				if(BossBSpriteData == null){
					BossBSpriteData = UserInfo.getCachedSprite("sprite/1322_zombie_boss_b.bspr");
				}		
			}break;
			
			}
		}
	}
	
/**
 * Each stays null until CreateEnemySpriteData loads it, and goes back to null in
 * ReleaseAllEnemyData.
 */
SpriteManager.STSpriteData BossASpriteData;
SpriteManager.STSpriteData BossBSpriteData;
SpriteManager.STSpriteData BossCSpriteData;

SpriteManager.STSpriteData JombieASpriteData;
SpriteManager.STSpriteData JombieBSpriteData;
SpriteManager.STSpriteData JombieCSpriteData;
SpriteManager.STSpriteData JombieDSpriteData;
SpriteManager.STSpriteData JombieD_BossSpriteData;
SpriteManager.STSpriteData JombieESpriteData;
SpriteManager.STSpriteData JombieFSpriteData;
SpriteManager.STSpriteData JombieGSpriteData;
SpriteManager.STSpriteData JombieHSpriteData;
SpriteManager.STSpriteData JombieISpriteData;
SpriteManager.STSpriteData JombieJSpriteData;
SpriteManager.STSpriteData JombieKSpriteData;
SpriteManager.STSpriteData JombieLSpriteData;
SpriteManager.STSpriteData JombieMSpriteData;
SpriteManager.STSpriteData JombieNSpriteData;
SpriteManager.STSpriteData JombieOSpriteData;

/**
 * Each enemy type has a pool and an active list. The pool size caps how many of that type
 * CreateEnemy will place in the list at once.
 */
CJunMemoryManager dmJombieA = new CJunMemoryManager();
List<CJombieA> listJombieA = new LinkedList<CJombieA>();

CJunMemoryManager dmJombieB = new CJunMemoryManager();
List<CJombieB> listJombieB = new LinkedList<CJombieB>();

CJunMemoryManager dmJombieC = new CJunMemoryManager();
List<CJombieC> listJombieC = new LinkedList<CJombieC>();

CJunMemoryManager dmJombieD = new CJunMemoryManager();
List<CJombieD> listJombieD = new LinkedList<CJombieD>();

CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();

CJunMemoryManager dmJombieE = new CJunMemoryManager();
List<CJombieE> listJombieE = new LinkedList<CJombieE>();

CJunMemoryManager dmJombieF = new CJunMemoryManager();
List<CJombieF> listJombieF = new LinkedList<CJombieF>();

CJunMemoryManager dmJombieG = new CJunMemoryManager();
List<CJombieG> listJombieG = new LinkedList<CJombieG>();

CJunMemoryManager dmJombieH = new CJunMemoryManager();
List<CJombieH> listJombieH = new LinkedList<CJombieH>();

CJunMemoryManager dmJombieI = new CJunMemoryManager();
List<CJombieI> listJombieI = new LinkedList<CJombieI>();

CJunMemoryManager dmJombieJ = new CJunMemoryManager();
List<CJombieJ> listJombieJ = new LinkedList<CJombieJ>();

CJunMemoryManager dmJombieK = new CJunMemoryManager();
List<CJombieK> listJombieK = new LinkedList<CJombieK>();

CJunMemoryManager dmJombieL = new CJunMemoryManager();
List<CJombieL> listJombieL = new LinkedList<CJombieL>();

CJunMemoryManager dmJombieM = new CJunMemoryManager();
List<CJombieM> listJombieM = new LinkedList<CJombieM>();

CJunMemoryManager dmJombieN = new CJunMemoryManager();
List<CJombieN> listJombieN = new LinkedList<CJombieN>();

CJunMemoryManager dmJombieO = new CJunMemoryManager();
List<CJombieO> listJombieO = new LinkedList<CJombieO>();

CJunMemoryManager dmJombieE_Boss22 = new CJunMemoryManager();
List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();

CJunMemoryManager dmBossA_Boss24 = new CJunMemoryManager();
List<CBossA_Boss24> listBossA_Boss24 = new LinkedList<CBossA_Boss24>();

CJunMemoryManager dmBossB_Boss25 = new CJunMemoryManager();
List<CBossB_Boss25> listBossB_Boss25 = new LinkedList<CBossB_Boss25>();


GameLayer layerThis;
/**
 * Empties every active list and then every pool. The loaded sprites are kept, so the next
 * sub-stage can spawn without reloading them.
 */
public void ReleaseAllEnemyInstance() {
	listJombieA.clear();
	listJombieB.clear();
	listJombieC.clear();
	listJombieD.clear();
	listJombieE.clear();
	listJombieF.clear();
	listJombieG.clear();
	listJombieJ.clear();
	listJombieH.clear();
	listJombieI.clear();
	listJombieL.clear();
	listJombieK.clear();
	listJombieM.clear();
	listJombieN.clear();
	listJombieO.clear();
	
	listJombieD_Boss20.clear();
	listJombieE_Boss22.clear();
	
	listBossA_Boss24.clear();
	listBossB_Boss25.clear();
	
	// All active lists are already empty before any pool is released.
	dmJombieA.ReleaseAllData();
	dmJombieB.ReleaseAllData();
	dmJombieC.ReleaseAllData();
	dmJombieD.ReleaseAllData();
	
	dmJombieE.ReleaseAllData();
	dmJombieF.ReleaseAllData();
	dmJombieG.ReleaseAllData();
	dmJombieJ.ReleaseAllData();
	dmJombieH.ReleaseAllData();
	dmJombieI.ReleaseAllData();
	
	dmJombieL.ReleaseAllData();
	dmJombieK.ReleaseAllData();
	
	dmJombieM.ReleaseAllData();
	dmJombieN.ReleaseAllData();
	dmJombieO.ReleaseAllData();
	
	dmJombieD_Boss20.ReleaseAllData();
	dmJombieE_Boss22.ReleaseAllData();
	
	dmBossA_Boss24.ReleaseAllData();
	dmBossB_Boss25.ReleaseAllData();
}
/**
 * Does everything ReleaseAllEnemyInstance does, and also drops the sprites. The next
 * CreateEnemySpriteData call then loads them again from the cache.
 */
public void ReleaseAllEnemyData() {
	ReleaseAllEnemyInstance();
	
	// Setting these to null is what makes the null checks in CreateEnemySpriteData load again.
	JombieASpriteData = null;		//릴리즈하자.
	JombieBSpriteData = null;		//릴리즈하자.
	JombieCSpriteData = null;		//릴리즈하자.
	JombieDSpriteData = null;		//릴리즈하자.
	JombieESpriteData = null;		//릴리즈하자.
	
	JombieFSpriteData = null;		//릴리즈하자.
	JombieGSpriteData = null;		//릴리즈하자.
	JombieJSpriteData = null;		//릴리즈하자.
	JombieHSpriteData = null;		//릴리즈하자.
	
	JombieISpriteData = null;		//릴리즈하자.
	JombieKSpriteData = null;		//릴리즈하자.
	JombieLSpriteData = null;		//릴리즈하자.
	
	JombieMSpriteData = null;		//릴리즈하자.
	JombieNSpriteData = null;		//릴리즈하자.
	JombieOSpriteData = null;		//릴리즈하자.
	
	BossASpriteData = null;
	BossBSpriteData = null;
	
	JombieD_BossSpriteData = null;
	BossCSpriteData = null;
	
	// These paths must match the ones passed to getCachedSprite, or that cache entry is not
	// released.
	UserInfo.ReleaseCachedSprite("sprite/1313_Boss_a.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1318_zombie_h.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1322_zombie_boss_b.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1327_zombie_boss_c.bspr");
	
	UserInfo.ReleaseCachedSprite("sprite/1306_zombie_F_test.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1304_zombie_D.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1303_zombie_C.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1302_zombie_B.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1320_zombie_j.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1305_zombie_E.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
	
	UserInfo.ReleaseCachedSprite("sprite/1324_zombie_m.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1325_zombie_n.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1323_zombie_L.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1321_zombie_k.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
	UserInfo.ReleaseCachedSprite("sprite/1326_zombie_o.bspr");
}



/**
 * Returns true only when every enemy and boss list is empty. It is also true straight after
 * ReleaseAllEnemyInstance.
 */
public boolean IsAllKillEnemy()
{
	boolean bAllKill = true;
	
	// Each else runs only if the list before it was empty, so the check stops at the first list
	// that still holds an enemy. A new enemy type needs its own check added to this chain.
	if(listJombieA.size()>0){
		bAllKill = false;
	}else{
		if(listJombieB.size()>0){
			bAllKill = false;
		}else{
			if(listJombieC.size()>0){
				bAllKill = false;
			}else{
				if(listJombieD.size()>0){
					bAllKill = false;
				}else{
					if(listJombieE.size()>0){
						bAllKill = false;
					}else{
						
						if(listJombieF.size()>0){		bAllKill = false;		}else{
						if(listJombieG.size()>0){		bAllKill = false;		}else{
						if(listJombieH.size()>0){		bAllKill = false;		}else{
						if(listJombieJ.size()>0){		bAllKill = false;		}else{
						if(listJombieI.size()>0){		bAllKill = false;		}else{
						if(listJombieL.size()>0){		bAllKill = false;		}else{
						if(listJombieK.size()>0){		bAllKill = false;		}else{
						if(listJombieM.size()>0){		bAllKill = false;		}else{
						if(listJombieN.size()>0){		bAllKill = false;		}else{
						if(listJombieK.size()>0){		bAllKill = false;		}else{
						if(listJombieO.size()>0){		bAllKill = false;		}else{
							
							if(listJombieD_Boss20.size()>0){		bAllKill = false;		}else{
							if(listJombieE_Boss22.size()>0){		bAllKill = false;		}else{
							
							if(listBossA_Boss24.size()>0){		bAllKill = false;		}else{
								
							if(listBossB_Boss25.size()>0){		bAllKill = false;		}
								
							}}}}}
							}}}}}
							}}}}
					}
				}
			}
		}
	}
	
	return bAllKill;
}

/**
 * Takes a spawn position in 3D and a 2D target. The type codes match CreateEnemySpriteData, e.g. 2
 * spawns CJombieE and 3 spawns CJombieD.
 */
public void CreateEnemy(int nType, float fPosX, float fPosY, float fPosZ, float fTargetX, float fTargetY)
{
	//TargetX 타겟 좌표 2D 이다.
	switch(nType){
	// Unknown type codes spawn nothing and raise no error.
	default:break;
	case 1: {
		// Spawns only while the active list is smaller than the pool. When the pool is full the
		// request is dropped without notice, e.g. a pool of 4 with 4 active ignores a fifth spawn.
		if(listJombieA.size() < dmJombieA.GetSize()){
			CJombieA jombie = (CJombieA)dmJombieA.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTarget(fTargetX, fTargetY);
			listJombieA.add(jombie);
		}		
	}break;
	case 2: {
		
		if(listJombieE.size() < dmJombieE.GetSize()){
			
			CJombieE jombie = (CJombieE)dmJombieE.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTargetPos(fTargetX, fTargetY);
			// Gives a weak point index from 0 to 4, since Math.random() is below 1. The same rule
			// applies to types 7, 12 and 22.
			jombie.SetWeekPoint((int)(Math.random()*5));
			listJombieE.add(jombie);
		}		
	}break;
	case 3: {
		if(listJombieD.size() < dmJombieD.GetSize()){
			CJombieD jombie = (CJombieD)dmJombieD.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTarget(fTargetX, fTargetY);
			listJombieD.add(jombie);
		}	
	}break;
	case 4: {
		if(listJombieG.size() < dmJombieG.GetSize()){
			
			CJombieG jombi = (CJombieG)dmJombieG.GetData();
			// Types 4, 9 and 14 spawn 30 units lower in Y on stages 1, 6 and 11, e.g. fPosY 100
			// becomes 130. These types need layerThis to be set.
			float fYOff=0.0f;
			if(layerThis.m_nStage == 1 || layerThis.m_nStage == 6 || layerThis.m_nStage == 11){
				fYOff=30.0f;
			}
			jombi.SetPosition(fPosX, fPosY+fYOff, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			
			listJombieG.add(jombi);
		}
	}break;
	case 5: {
		if(listJombieB.size() < dmJombieB.GetSize()){
			CJombieB jombi = (CJombieB)dmJombieB.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieB.add(jombi);
		}	
	}break;
	case 6: {
		if(listJombieC.size() < dmJombieC.GetSize()){
			CJombieC jombi = (CJombieC)dmJombieC.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieC.add(jombi);
		}	
	}break;
	case 7: {
		if(listJombieF.size() < dmJombieF.GetSize()){
			
			CJombieF jombi = (CJombieF)dmJombieF.GetData();
	
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTargetPos(fTargetX, fTargetY);
			jombi.SetWeekPoint((int)(Math.random()*5));
			listJombieF.add(jombi);
		}	
	}break;
	case 8: {
		if(listJombieH.size() < dmJombieH.GetSize()){
			CJombieH jombi = (CJombieH)dmJombieH.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieH.add(jombi);
		}	
	}break;
	case 9: {
		if(listJombieJ.size() < dmJombieJ.GetSize()){
			
			CJombieJ jombi = (CJombieJ)dmJombieJ.GetData();
			float fYOff=0.0f;
			if(layerThis.m_nStage == 1 || layerThis.m_nStage == 6 || layerThis.m_nStage == 11){
				fYOff=30.0f;
			}
			jombi.SetPosition(fPosX, fPosY+fYOff, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			
			listJombieJ.add(jombi);
		}
	}break;
	case 10: {
		if(listJombieM.size() < dmJombieM.GetSize()){
			CJombieM jombi = (CJombieM)dmJombieM.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieM.add(jombi);
		}	
	}break;
	case 11: {
		if(listJombieN.size() < dmJombieN.GetSize()){
			CJombieN jombie = (CJombieN)dmJombieN.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTarget(fTargetX, fTargetY);
			listJombieN.add(jombie);
		}	
	}break;
	case 12: {
		if(listJombieL.size() < dmJombieL.GetSize()){
			
			CJombieL jombie = (CJombieL)dmJombieL.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTargetPos(fTargetX, fTargetY);
			jombie.SetWeekPoint((int)(Math.random()*5));
			listJombieL.add(jombie);
		}	
	}break;
	case 13: {
		if(listJombieI.size() < dmJombieI.GetSize()){
			CJombieI jombie = (CJombieI)dmJombieI.GetData();
			jombie.SetPosition(fPosX, fPosY, fPosZ);
			jombie.SetTarget(fTargetX, fTargetY);
			listJombieI.add(jombie);
		}				
	}break;
	case 14: {
		if(listJombieK.size() < dmJombieK.GetSize()){
			
			CJombieK jombi = (CJombieK)dmJombieK.GetData();
			float fYOff=0.0f;
			if(layerThis.m_nStage == 1 || layerThis.m_nStage == 6 || layerThis.m_nStage == 11){
				fYOff=30.0f;
			}
			jombi.SetPosition(fPosX, fPosY+fYOff, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			
			listJombieK.add(jombi);
		}
	}break;
	case 15: {
		if(listJombieO.size() < dmJombieO.GetSize()){
			CJombieO jombi = (CJombieO)dmJombieO.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
		
			listJombieO.add(jombi);
		}
	}break;
	

	// Boss types follow the same pool cap as ordinary enemies, so a boss request is also dropped
	// once its pool is full.
	case 20: {
		if(listJombieD_Boss20.size() < dmJombieD_Boss20.GetSize()){
			CJombieD_Boss20 jombi = (CJombieD_Boss20)dmJombieD_Boss20.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			listJombieD_Boss20.add(jombi);
		}
	}break;
	
	case 22: {
		if(listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()){
			
			CJombieE_Boss22 jombi = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
			
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTargetPos(fTargetX, fTargetY);
			jombi.SetWeekPoint((int)(Math.random()*5));
			
			listJombieE_Boss22.add(jombi);
		}	
	}break;
	
	
	case 24: {
		if(listBossA_Boss24.size() < dmBossA_Boss24.GetSize()){
			CBossA_Boss24 jombi = (CBossA_Boss24)dmBossA_Boss24.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			listBossA_Boss24.add(jombi);
		}	
	}break;
	case 25: {
		if(listBossB_Boss25.size() < dmBossB_Boss25.GetSize()){
			CBossB_Boss25 jombi = (CBossB_Boss25)dmBossB_Boss25.GetData();
			jombi.SetPosition(fPosX, fPosY, fPosZ);
			jombi.SetTarget(fTargetX, fTargetY);
			
			listBossB_Boss25.add(jombi);
		}	
	}break;
	}
		
	
}

}
