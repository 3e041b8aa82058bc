/*
 * Game layer that holds sprite data, memory managers and linked lists for two kinds of enemies and
 * for persons, plus an inner creator type whose methods here do nothing.
 */
package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer
{
	GameLayer layerThis;


	
    SpriteManager.STSpriteData PersonManSpriteData;

    SpriteManager.STSpriteData JombieASpriteData;    

    SpriteManager.STSpriteData JombieDSpriteData;

    SpriteManager.STSpriteData BossCSpriteData;
    
    /**
     * Each enemy kind pairs a CJunMemoryManager with its own list, while persons have a list only.
     */
    CJunMemoryManager dmJombieA = new CJunMemoryManager();
    List<CJombieA> listJombieA = new LinkedList<CJombieA>();
    CJunMemoryManager dmJombieD = new CJunMemoryManager();
    List<CJombieD> listJombieD = new LinkedList<CJombieD>();
    List<CPerson> listPerson = new LinkedList<CPerson>();

	class CMonsterCreater
	{
		int nCreateTimeCount;
		/**
		 * Holds eight float slots, all zero at construction.
		 */
		float fCreateTimes[] = new float[8];
		
		public CMonsterCreater() 
		{
			nCreateTimeCount = 0;
		}
		
		public void CreateMonster(int nNum) {}

		/**
		 * Returns null here, so a caller following the chain gets no next creator.
		 */
		public CMonsterCreater NextCreater() { return null; }
		
		public void Release() {}
		
		public boolean isAllKill() { return false; }
		
		public void onSaveInstanceState(Bundle outState) { }
		
		public void RestoreSavedInstanceState(Bundle inState) {}
	}


}
