package qualeren.jun.sniper;

import java.util.LinkedList;
import java.util.List;

/**
 * Game layer holding one list per zombie and boss type. Every list starts empty when the layer is
 * created.
 */
public class GameLayer extends CJunLayer{

    //리스트 정의
    List<CJombieA> listJombieA = new LinkedList<CJombieA>();
    /**
     * All lists are LinkedList, so get(i) walks the list from an end; the index loops below take
     * time that grows with the square of the list length.
     */
    List<CJombieB> listJombieB = new LinkedList<CJombieB>();
    List<CJombieC> listJombieC = new LinkedList<CJombieC>();
    List<CJombieD> listJombieD = new LinkedList<CJombieD>();
    List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();
    List<CJombieE> listJombieE = new LinkedList<CJombieE>();
    List<CJombieF> listJombieF = new LinkedList<CJombieF>();
    List<CJombieG> listJombieG = new LinkedList<CJombieG>();
    List<CJombieH> listJombieH = new LinkedList<CJombieH>();
    List<CJombieI> listJombieI = new LinkedList<CJombieI>();
    List<CJombieJ> listJombieJ = new LinkedList<CJombieJ>();
    List<CJombieK> listJombieK = new LinkedList<CJombieK>();
    List<CJombieL> listJombieL = new LinkedList<CJombieL>();
    List<CJombieM> listJombieM = new LinkedList<CJombieM>();
    List<CJombieN> listJombieN = new LinkedList<CJombieN>();
    List<CJombieO> listJombieO = new LinkedList<CJombieO>();
    List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();
    List<CBossA_Boss24> listBossA_Boss24 = new LinkedList<CBossA_Boss24>();
    List<CBossB_Boss25> listBossB_Boss25 = new LinkedList<CBossB_Boss25>();


    //모든 좀비를 한방에 죽이는 함수
    public void CheatAllKill() {
        // Calls HeadHit on every entry of every list: types A to O first, then the four boss
        // lists. An empty list is passed over because its loop condition fails at once. size() is
        // read again on every pass.
        for(int i=0;i<listJombieA.size();i++) {
            listJombieA.get(i).HeadHit();
        }
        for(int i=0;i<listJombieB.size();i++) {
            listJombieB.get(i).HeadHit();
        }
        for(int i=0;i<listJombieC.size();i++) {
            listJombieC.get(i).HeadHit();
        }
        for(int i=0;i<listJombieD.size();i++) {
            listJombieD.get(i).HeadHit();
        }
        for(int i=0;i<listJombieE.size();i++) {
            listJombieE.get(i).HeadHit();
        }
        for(int i=0;i<listJombieF.size();i++) {
            listJombieF.get(i).HeadHit();
        }
        for(int i=0;i<listJombieG.size();i++) {
            listJombieG.get(i).HeadHit();
        }
        for(int i=0;i<listJombieH.size();i++) {
            listJombieH.get(i).HeadHit();
        }
        for(int i=0;i<listJombieI.size();i++) {
            listJombieI.get(i).HeadHit();
        }
        for(int i=0;i<listJombieJ.size();i++) {
            listJombieJ.get(i).HeadHit();
        }
        for(int i=0;i<listJombieK.size();i++) {
            listJombieK.get(i).HeadHit();
        }
        for(int i=0;i<listJombieL.size();i++) {
            listJombieL.get(i).HeadHit();
        }
        for(int i=0;i<listJombieM.size();i++) {
            listJombieM.get(i).HeadHit();
        }
        for(int i=0;i<listJombieN.size();i++) {
            listJombieN.get(i).HeadHit();
        }
        for(int i=0;i<listJombieO.size();i++) {
            listJombieO.get(i).HeadHit();
        }
        // Boss lists run last, even though D_Boss20 is declared right after D.
        for(int i=0;i<listJombieD_Boss20.size();i++) {
            listJombieD_Boss20.get(i).HeadHit();
        }
        for(int i=0;i<listJombieE_Boss22.size();i++) {
            listJombieE_Boss22.get(i).HeadHit();
        }
        for(int i=0;i<listBossA_Boss24.size();i++) {
            listBossA_Boss24.get(i).HeadHit();
        }
        for(int i=0;i<listBossB_Boss25.size();i++) {
            listBossB_Boss25.get(i).HeadHit();
        }
    }
}
