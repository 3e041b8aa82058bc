package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {
    SpriteManager.STSpriteData BossCSpriteData;
    CJunMemoryManager dmJombieE_Boss22 = new CJunMemoryManager();
    List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();
    List<CPerson> listPerson = new LinkedList<CPerson>();
    CStage stage = null;
    GameLayer layerThis;
    SpriteManager.STSpriteData PersonSpriteData;
    SpriteManager.STSpriteData PersonManSpriteData;

    /**
     * Holds the parsed stage nodes in file order. Creators address them by index through
     * nSubStage.
     */
    class CStageState {
        LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();

        public CStageState(String strPath) {
            // The whole file is read at once, and the typed reads below walk through it from the
            // reset offset.
            byte[] byData = Filemanager.getdata(strPath);
            // 파일 오프셋을 개시한다.
            Filemanager.InitOffset();
            // 스테이지 진행 노드 수
            int nLength = Filemanager.getInt(byData);

            // Fields are read strictly in file order: short sub-stage, short map, short time,
            // eight ints, short wind. Reordering any read shifts every field after it.
            for (int i = 0; i < nLength; i++) {
                // Stage index
                int nSubStage = Filemanager.getShort(byData);
                // 맵 배경
                int nMapNum = Filemanager.getShort(byData);
                // 맵 애니매이션 표시될 시간
                int nTime = Filemanager.getShort(byData);

                // 조우 노드 8개, 각각 하나의 int 로 인코딩되어 있다.
                CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
                for (int nEnCount = 0; nEnCount < 8; nEnCount++) {
                    int nEnNode = Filemanager.getInt(byData);
                    nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
                }
                // Wind
                int nWind = Filemanager.getShort(byData);

                listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
            }//        for (int i = 0; i < nLength; i++)
        }//    public CStageState(String strPath)
    }//class CStageState

    // 조우 값의 십진 자리: 출현위치 / 적 종류(2자리) / 인원수(2자리) / 생성 간격(2자리)
    class CStageState_EncounterNode {
        int nPos;
        int nEnemyType;
        int nCount;
        int nTurm;
    }

    /**
     * This is the base creator. It returns no successor, and isAllKill is always false, so a plain
     * creator never reports completion.
     */
    class CMonsterCreater {
        int nCreateTimeCount;
        /**
         * There is one interval per timer slot, matching strCreateNames indices 0 to 7. A value of
         * 0 marks an unscheduled slot.
         */
        float fCreateTimes[] = new float[8];

        public CMonsterCreater() {
        }

        public CMonsterCreater NextCreater() {
            return null;
        }

        public void Release() {
        }

        public boolean isAllKill() {
            return false;
        }

        public void CreateMonster(int nNum) {
        }

        public void onSaveInstanceState(Bundle outState) {

        }

        public void RestoreSavedInstanceState(Bundle inState) {

        }
    }//class CMonsterCreater


}//public class GameLayer extends CJunLayer
