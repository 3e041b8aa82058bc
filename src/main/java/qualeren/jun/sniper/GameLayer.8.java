/*
 * Part of GameLayer, a CJunLayer subclass holding eighteen separate lists, one per CJombie or
 * CBoss type, each starting empty.
 */
package qualeren.jun.sniper;

import java.util.LinkedList;
import java.util.List;

/**
 * Field initializers run on each construction, so every GameLayer owns its own lists.
 */
public class GameLayer extends CJunLayer{

    //리스트 정의
    List<CJombieA> listJombieA = new LinkedList<CJombieA>();
    List<CJombieC> listJombieC = new LinkedList<CJombieC>();
    List<CJombieD> listJombieD = new LinkedList<CJombieD>();
    /**
     * No access modifier, so any class in this package can read or replace these fields.
     */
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
    /**
     * Each list's element type limits it to that one class and its subclasses.
     */
    List<CBossA_Boss24> listBossA_Boss24 = new LinkedList<CBossA_Boss24>();
    List<CBossB_Boss25> listBossB_Boss25 = new LinkedList<CBossB_Boss25>();
}
