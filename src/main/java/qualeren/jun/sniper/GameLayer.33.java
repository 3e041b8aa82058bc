package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {
		// 화면에 뿌릴 sprite 들 정보 구조체들
	    SpriteManager.STSpriteData JombieASpriteData;
		SpriteManager.STSpriteData JombieCSpriteData;
		SpriteManager.STSpriteData JombieESpriteData;
		SpriteManager.STSpriteData JombieGSpriteData;
		
		// 적들의 메모리 초기화를 쉽게 하기위해 공통으로 쓰이는 데이터
		CJunMemoryManager	dmJombieA = new CJunMemoryManager();
		List<CJombieA>		listJombieA = new LinkedList<CJombieA>();
		
		CJunMemoryManager	dmJombieC = new CJunMemoryManager();
		List<CJombieC>		listJombieC = new LinkedList<CJombieC>();
		
		CJunMemoryManager	dmJombieE = new CJunMemoryManager();
		List<CJombieE>		listJombieE = new LinkedList<CJombieE>();
		
		CJunMemoryManager	dmJombieG = new CJunMemoryManager();
		List<CJombieG>		listJombieG = new LinkedList<CJombieG>();
		GameLayer 			layerThis;
		
		
		/**
		 * Base wave generator. Subclasses start named schedules from UserInfo.strCreateNames and
		 * spawn by slot number in CreateMonster. The base versions spawn nothing, never report the
		 * wave cleared, and return null from NextCreater.
		 */
		class CMonsterCreater
		{
			float[]		fCreateTimes = new float[8];	// 각 타이밍에 만든 시간
			int 			nCreateTimeCount = 0;			// 각 몬스터 생성시 타임 카운트
		
			public CMonsterCreater()
			{
			}
			
			// 해당 제너레이터에서 id에 맞추어 몹 생성
		public void CreateMonster(int nNum) {}

		// 해당 제너레이터에 정의된 모든 몬스터가 죽었는지 체크 한다.
		public boolean isAllKill() {	return false;}
	
		// 다음 제너레이터 갱신
		public CMonsterCreater NextCreater() { return null;}
		
		public void RestoreSavedInstanceState(Bundle b)
		{
		}
		};
}
