/*
 * Sprite data for a boss, three zombie kinds and two person kinds sits beside per-kind collections
 * of live objects, and an inner creator type groups the hooks for spawning, chaining, release,
 * checking whether everything is killed, and saving or restoring state through an Android Bundle.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer
{
	SpriteManager.STSpriteData	BossCSpriteData;
	SpriteManager.STSpriteData	JombieBSpriteData;
	SpriteManager.STSpriteData	JombieESpriteData;
	SpriteManager.STSpriteData	JombieGSpriteData;
	
	/**
	 * Each zombie kind pairs a CJunMemoryManager with a LinkedList of its objects; persons get
	 * only a list.
	 */
	CJunMemoryManager		dmJombieB = new CJunMemoryManager();
	List<CJombieB>			listJombieB = new LinkedList<CJombieB>();
	CJunMemoryManager		dmJombieE = new CJunMemoryManager();
	List<CJombieE>			listJombieE = new LinkedList<CJombieE>();
	CJunMemoryManager		dmJombieG = new CJunMemoryManager();
	List<CJombieG>			listJombieG = new LinkedList<CJombieG>();
	CJunMemoryManager		dmJombieE_Boss22 = new CJunMemoryManager();
	List<CJombieE_Boss22>	listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();
	List<CPerson>			listPerson = new LinkedList<CPerson>();
	
	SpriteManager.STSpriteData	PersonSpriteData;
	SpriteManager.STSpriteData	PersonManSpriteData;
	

	/**
	 * Being a non-static inner class, each creator belongs to one GameLayer and can reach its
	 * lists.
	 */
	class CMonsterCreater
	{
		int 		nCreateTimeCount;
		/**
		 * Sized for eight creation times when the object is built; the array never grows.
		 */
		float[]		fCreateTimes = new float[8];
		public CMonsterCreater()
		{}

		
		public void CreateMonster(int code)
		{}
		public CMonsterCreater NextCreater()
		{return null;}
		public void Release()
		{}
		public boolean isAllKill()
		{return false;}
		
		public void onSaveInstanceState(Bundle outState)
		{}
		
		public void RestoreSavedInstanceState(Bundle inState)
		{}
		
	};
	

}
