/*
 * Declares a game layer holding two enemy types, each with its own memory manager, linked list and
 * sprite data, plus an inner creator class whose methods do nothing or return null or false.
 */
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


	class CMonsterCreater {
		/**
		 * Holds eight entries, all 0.0f until assigned, because Java zero-fills new float arrays.
		 */
		float[] fCreateTimes = new float[8];
		int nCreateTimeCount;
		public CMonsterCreater(){}
		/**
		 * Returns null, so callers chaining creators receive no next creator.
		 */
		public CMonsterCreater NextCreater(){return null;}
		public void CreateMonster(int nNum){}
		public void Release(){}
		public boolean isAllKill() {return false;}
		public void onSaveInstanceState(Bundle outState){}
		public void RestoreSavedInstanceState(Bundle inState){}

	}
}
