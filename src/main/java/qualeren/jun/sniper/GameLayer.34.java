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

        public CStageState_EncounterNode(int nEncounter) {

            // A zero value leaves every field 0. nCount 0 means the slot never spawns and counts
            // as finished. nTurm 0 means the slot is never scheduled.
            if (nEncounter != 0) {
                // For example, 1020305 decodes to nPos 1, nEnemyType 2, nCount 3 and nTurm 5. nPos
                // takes every digit above the sixth, so it is not limited to one digit.
                nPos = nEncounter / 1000000;
                nEnemyType = (nEncounter % 1000000) / 10000;
                nCount = (nEncounter % 10000) / 100;
                nTurm = nEncounter % 100;
            }//if (nEncounter != 0)
        }//public CStageState_EncounterNode(int nEncounter)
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

    class CMonsterCreater_Stage3_9 extends CMonsterCreater {

        int nCreateCount1 = 0;
        int nCreateCount2 = 0;

        CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[7];

        /**
         * layerThis must already be set, because the constructor schedules through it.
         */
        public CMonsterCreater_Stage3_9() {
            nCreateCount1 = 0;
            nCreateCount2 = 0;

            for (int i = 0; i < 7; i++) {
                ptPos[i] = new CJunMath.Vector3();
            }

            ptPos[0].x = 156;
            ptPos[0].y = height - 356;
            ptPos[0].z = -500;

            ptPos[1].x = 147;
            ptPos[1].y = height - 265;
            ptPos[1].z = -550;

            ptPos[2].x = 141;
            ptPos[2].y = height - 228;
            ptPos[2].z = -600;

            ptPos[3].x = 810;
            ptPos[3].y = height - 148;
            ptPos[3].z = -500;

            ptPos[4].x = 224;
            ptPos[4].y = height - 160;
            ptPos[4].z = -700;

            ptPos[5].x = 413;
            ptPos[5].y = height - 24;
            ptPos[5].z = -550;

            ptPos[6].x = 337;
            ptPos[6].y = height - 6;
            ptPos[6].z = -600;

            // Two bosses are pooled up front, one for each timed slot.
            for (int i = 0; i < 2; i++) {
                CJombieE_Boss22 jombie = new CJombieE_Boss22(BossCSpriteData, 0, 0, 0);
                dmJombieE_Boss22.SetData(jombie);
            }//for

            // 시간차를 둔다.
            layerThis.unschedule(UserInfo.strCreateNames[0]);
            layerThis.unschedule(UserInfo.strCreateNames[1]);

            layerThis.unschedule(UserInfo.strCreateNames[2]);
            layerThis.unschedule(UserInfo.strCreateNames[3]);

            layerThis.unschedule(UserInfo.strCreateNames[4]);
            layerThis.unschedule(UserInfo.strCreateNames[5]);

            layerThis.unschedule(UserInfo.strCreateNames[6]);
            layerThis.unschedule(UserInfo.strCreateNames[7]);

            // Only slots 0 and 1 get timers, both at 1.0. Slots 2 to 7 stay at 0 and are never
            // scheduled.
            fCreateTimes[0] = 1.0f;
            layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
            fCreateTimes[1] = 1.0f;
            layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
            fCreateTimes[2] = 0.0f;
            fCreateTimes[3] = 0.0f;
            fCreateTimes[4] = 0.0f;
            fCreateTimes[5] = 0.0f;
            fCreateTimes[6] = 0.0f;
            fCreateTimes[7] = 0.0f;
        }

        public CMonsterCreater NextCreater() {
            this.Release();

            // Mission 2 is set to state 2 only once. Mission 3 moves from 0 to 1 only if it is
            // still 0, so a state already above 0 is never overwritten.
            if (UserInfo.MissionStageInfo[2].nState != 2) {
                UserInfo.MissionStageInfo[2].nState = 2;
                if (UserInfo.MissionStageInfo[3].nState == 0) {
                    UserInfo.MissionStageInfo[3].nState = 1;
                }
            }
            return null;
        }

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
            listJombieE_Boss22.clear();
            dmJombieE_Boss22.ReleaseAllData();
        }

        public boolean isAllKill() {
            // The stage is done only when both one-shot spawns have happened and every spawned
            // boss has left the list. An empty list before the first spawn does not count.
            return nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieE_Boss22.size() <= 0;
        }

        public void CreateMonster(int nNum) {
            switch (nNum) {
                // 조우
                case 0:
                    // Each of the two slots spawns at most one boss, even though its timer keeps
                    // firing.
                    if (nCreateCount1 == 0) {
                        // The pool holds two bosses, so a spawn is skipped when the list already
                        // holds that many.
                        if (listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()) {
                            CJombieE_Boss22 jombi = (CJombieE_Boss22) dmJombieE_Boss22.GetData();
                            // This gives a weak point index from 0 to 4.
                            int nTargetN = (int) (Math.random() * 5.0);
                            jombi.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
                            {
                                // The target has the spawn x and a y 200 less than the spawn y:
                                // height - 24 becomes height - 224.
                                jombi.SetTargetPos(413, height - 224);
                                jombi.SetWeekPoint(nTargetN);
                                listJombieE_Boss22.add(jombi);
                                nCreateCount1++;
                            }
                        }//if (listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize())
                    }//if (nCreateCount1 == 0)
                    break;
                // 조우
                case 1:
                    if (nCreateCount2 == 0) {

                        if (listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()) {
                            CJombieE_Boss22 jombi = (CJombieE_Boss22) dmJombieE_Boss22.GetData();
                            int nTargetN = (int) (Math.random() * 5.0);
                            jombi.SetPosition(ptPos[6].x, ptPos[6].y, ptPos[6].z);
                            {
                                // This uses the same 200 offset as slot 0: height - 6 becomes
                                // height - 206.
                                jombi.SetTargetPos(337, height - 206);
                                jombi.SetWeekPoint(nTargetN);
                                listJombieE_Boss22.add(jombi);
                                nCreateCount2++;
                            }
                        }//if (listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize())
                    }//if (nCreateCount2 == 0)
                    break;
            }//switch (nNum)
        }//public void CreateMonster(int nNum)
    }//class CMonsterCreater_Stage3_9 extends CMonsterCreater

    class CMonsterCreater_Stage4_1 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        /**
         * This picks the stage node for this creator. The loaded file must hold at least nSubStage
         * + 1 nodes, or get() throws.
         */
        int nSubStage = 0;

        public CMonsterCreater_Stage4_1(CStageState state) {

            m_state = state;

            // All eight slots are cleared first, so no timer left by the previous creator keeps
            // firing into this one.
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                // 조우 순방 생성기
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                CreateEnemyInstanceData(node);
                // A slot with nTurm 0 gets no timer, and fCreateTimes records 0 for it. Otherwise
                // the interval is nTurm, e.g. 5 for the encounter value 1020305.
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_1(CStageState state)

        public CMonsterCreater NextCreater() {
            // The timers and enemies of this sub-stage are released before the next creator
            // schedules its own.
            this.Release();
            // Sub-stages chain 4_1 → 4_2 → 4_3 → 4_4 → 4_5. Returning null, as 4_10 does, ends the
            // chain.
            return new CMonsterCreater_Stage4_2(m_state);
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        /**
         * Every slot must first have spawned its full nCount. Only then does the kill check on
         * live enemies decide.
         */
        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            // Once nCount enemies have spawned, further calls for this slot do nothing, so a timer
            // still firing adds no more.
            if (nCreateCounts[nNum] < node.nCount) {
                // nPos is 1-based into stage.ptPos and stage.ptTarget. Position 1 uses index 0.
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_1 extends CMonsterCreater

    /**
     * This is the last creator in the chain and is driven by stage node 9. When it finishes it
     * updates mission state and returns no successor.
     */
    class CMonsterCreater_Stage4_10 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        /**
         * Index 9 requires the stage file to hold at least ten nodes.
         */
        int nSubStage = 9;

        public CMonsterCreater_Stage4_10(CStageState state) {

            m_state = state;

            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // 조우 순방 생성기
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_10(CStageState state)

        public CMonsterCreater NextCreater() {
            this.Release();

            // Mission 3 is set to state 2 only once. Mission 4 moves from 0 to 1 only if it is
            // still 0.
            if (UserInfo.MissionStageInfo[3].nState != 2) {
                UserInfo.MissionStageInfo[3].nState = 2;
                if (UserInfo.MissionStageInfo[4].nState == 0) {
                    UserInfo.MissionStageInfo[4].nState = 1;
                }
            }
            return null;
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            if (nCreateCounts[nNum] < node.nCount) {
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_10 extends CMonsterCreater

    /**
     * Same pattern as 4_1, driven by stage node 1. It passes control to 4_3.
     */
    class CMonsterCreater_Stage4_2 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        int nSubStage = 1;

        public CMonsterCreater_Stage4_2(CStageState state) {

            m_state = state;

            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // 조우 순방 생성기
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_2(CStageState state)

        /**
         * Two persons are added after Release, and then the next sub-stage starts.
         */
        public CMonsterCreater NextCreater() {
            this.Release();

            CPerson person = new CPerson(
                    PersonSpriteData, 512, height - 40, -700, 1, 0
            );
            person.SetHelp(0.5f);
            listPerson.add(person);

            person = new CPerson(
                    PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1
            );
            person.SetHelp(1.5f);
            listPerson.add(person);

            return new CMonsterCreater_Stage4_3(m_state);
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            if (nCreateCounts[nNum] < node.nCount) {
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_2 extends CMonsterCreater

    /**
     * Same pattern as 4_1, driven by stage node 2. It passes control to 4_4.
     */
    class CMonsterCreater_Stage4_3 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        int nSubStage = 2;

        public CMonsterCreater_Stage4_3(CStageState state) {

            m_state = state;

            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // 조우 순방 생성기
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_3(CStageState state)

        public CMonsterCreater NextCreater() {
            this.Release();

            CPerson person = new CPerson(
                    PersonSpriteData, 702, height - 208, -600, 1, 0
            );
            person.SetHelp(0.5f);
            listPerson.add(person);

            person = new CPerson(
                    PersonSpriteData, 111, height - 168, -600, 1, 0
            );
            person.SetHelp(1.0f);
            listPerson.add(person);

            return new CMonsterCreater_Stage4_4(m_state);
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            if (nCreateCounts[nNum] < node.nCount) {
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_3 extends CMonsterCreater


    /**
     * Same pattern as 4_1, driven by stage node 3. It passes control to 4_5.
     */
    class CMonsterCreater_Stage4_4 extends CMonsterCreater {
        int nCreateCounts[] = new int[8];
        CStageState m_state = null;
        int nSubStage = 3;

        public CMonsterCreater_Stage4_4(CStageState state) {

            m_state = state;

            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // 조우 순방 생성기
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0) {
                    fCreateTimes[i] = node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
                } else {
                    fCreateTimes[i] = 0.0f;
                }
            }//for (int i = 0; i < 8; i++)
        }//public CMonsterCreater_Stage4_4(CStageState state)

        public CMonsterCreater NextCreater() {
            this.Release();

            return new CMonsterCreater_Stage4_5(m_state);
        }

        public void Release() {
            for (int i = 0; i < 8; i++) {
                layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0.0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill() {
            for (int i = 0; i < 8; i++) {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount) {
                    return false;
                }
            }//for (int i = 0; i < 8; i++)

            return IsAllKillEnemy();
        }

        public void CreateMonster(int nNum) {
            // 조우
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nNum];
            if (nCreateCounts[nNum] < node.nCount) {
                CreateEnemy(
                        node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x, stage.ptPos[node.nPos - 1].y, stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x, stage.ptTarget[node.nPos - 1].y
                );
                nCreateCounts[nNum]++;
            }
        }
    }//class CMonsterCreater_Stage4_4 extends CMonsterCreater


}//public class GameLayer extends CJunLayer
