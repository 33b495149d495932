/*
 * Carries a response made of a partner list and a GoodsMap that sorts Goods into seven separate
 * lists. Every getter and setter first asks a static patch hook whether the call should be
 * redirected, and touches its own field only when the hook is null or declines. The outer class
 * and the nested GoodsMap each keep their own hook, so each is redirected independently. No
 * accessor copies or checks what it is given.
 */
package com.netease.evvilix.service.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.publicservice.Goods;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class PartnerAndGoodsInfoResponse extends NPMServiceResponse {
      /**
       * Static, so one hook serves all instances. This class never assigns it, and while it keeps
       * its default of null, each accessor below works on its field directly.
       */
      static LedeIncementalChange $ledeIncementalChange;

    /**
    * 所有合作方列表
    */
      private List<NPMPartner> partnerList = new ArrayList<>();

      public List<NPMPartner> getPartnerList() {
          // The getter takes no parameters, so the hook gets an empty argument array. When
          // isNeedPatch returns true, the value from accessDispatch is cast to List and returned
          // instead of the field.
          if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2076137328, new Object[0])) {
              return (List<NPMPartner>) $ledeIncementalChange.accessDispatch(this, -2076137328);
          }
          // Returns the stored list itself, not a copy, so callers that add or remove entries
          // change this response.
          return partnerList;
      }

      public void setPartnerList(List<NPMPartner> partnerList) {
          // The new list goes into the argument array so the hook can see it. On a redirect this
          // method returns without assigning, so it leaves partnerList as it was.
          if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1140084420, new Object[]{partnerList})) {
              $ledeIncementalChange.accessDispatch(this, -1140084420, partnerList);
              return;
          }
          this.partnerList = partnerList;
      }

     /**
      * 所有合作方产品列表
      */
      private GoodsMap pgoodsMap;

      public GoodsMap getPgoodsMap() {
          if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1637350434, new Object[0])) {
              return (GoodsMap) $ledeIncementalChange.accessDispatch(this, 1637350434);
          }
          // With no redirect, this is null or whatever GoodsMap was last set. Callers should check
          // for null before reading any of its lists.
          return pgoodsMap;
      }

      public void setPgoodsMap(GoodsMap pgoodsMap) {
          if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -623272530, new Object[]{pgoodsMap})) {
              $ledeIncementalChange.accessDispatch(this, -623272530, pgoodsMap);
              return;
          }
          this.pgoodsMap = pgoodsMap;
      }

      /**
       * Holds seven Goods lists, each read and written only through its own accessor pair. No
       * accessor reads or writes another accessor's field, so replacing one list never affects the
       * others.
       */
      public static class GoodsMap {
          /**
           * Separate from the outer class's hook. Setting one hook leaves the other class's
           * accessors unaffected, and this one also defaults to null.
           */
          static LedeIncementalChange $ledeIncementalChange;
          /**
           * Each list starts as its own empty ArrayList, so every getter returns a non-null list
           * unless its setter was given null.
           */
          private List<Goods> njs = new ArrayList<>();
          private List<Goods> sge = new ArrayList<>();
          private List<Goods> pmec = new ArrayList<>();
          private List<Goods> hht = new ArrayList<>();
          private List<Goods> ods = new ArrayList<>();
          private List<Goods> sh = new ArrayList<>();
          private List<Goods> sz = new ArrayList<>();

          public List<Goods> getNjs() {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 443640383, new Object[0])) {
                  return (List<Goods>) $ledeIncementalChange.accessDispatch(this, 443640383);
              }
              // Returns the live list, so changes a caller makes show up in later calls to getNjs
              // on the same instance.
              return njs;
          }

          public void setNjs(List<Goods> njs) {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 614848877, new Object[]{njs})) {
                  $ledeIncementalChange.accessDispatch(this, 614848877, njs);
                  return;
              }
              // Stores the reference as given, with no null check or copy. The same holds for
              // every setter in GoodsMap.
              this.njs = njs;
          }

          public List<Goods> getSge() {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -362187355, new Object[0])) {
                  return (List<Goods>) $ledeIncementalChange.accessDispatch(this, -362187355);
              }
              return sge;
          }

          public void setSge(List<Goods> sge) {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1403992775, new Object[]{sge})) {
                  $ledeIncementalChange.accessDispatch(this, 1403992775, sge);
                  return;
              }
              this.sge = sge;
          }

          public List<Goods> getPmec() {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1229554833, new Object[0])) {
                  return (List<Goods>) $ledeIncementalChange.accessDispatch(this, -1229554833);
              }
              return pmec;
          }

          public void setPmec(List<Goods> pmec) {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1432366635, new Object[]{pmec})) {
                  $ledeIncementalChange.accessDispatch(this, -1432366635, pmec);
                  return;
              }
              this.pmec = pmec;
          }

          public List<Goods> getHht() {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1044449822, new Object[0])) {
                  return (List<Goods>) $ledeIncementalChange.accessDispatch(this, -1044449822);
              }
              return hht;
          }

          public void setHht(List<Goods> hht) {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1728692778, new Object[]{hht})) {
                  $ledeIncementalChange.accessDispatch(this, 1728692778, hht);
                  return;
              }
              this.hht = hht;
          }

          public List<Goods> getSh() {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1816461493, new Object[0])) {
                  return (List<Goods>) $ledeIncementalChange.accessDispatch(this, 1816461493);
              }
              return sh;
          }

          public void setSh(List<Goods> sh) {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 693684303, new Object[]{sh})) {
                  $ledeIncementalChange.accessDispatch(this, 693684303, sh);
                  return;
              }
              this.sh = sh;
          }

          public List<Goods> getSz() {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1247407261, new Object[0])) {
                  return (List<Goods>) $ledeIncementalChange.accessDispatch(this, -1247407261);
              }
              return sz;
          }

          public void setSz(List<Goods> sz) {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 203033441, new Object[]{sz})) {
                  $ledeIncementalChange.accessDispatch(this, 203033441, sz);
                  return;
              }
              this.sz = sz;
          }

          /**
           * Although declared last, getOds belongs to the field ods, which is declared between hht
           * and sh. It follows the same hook-then-field pattern as the others.
           */
          public List<Goods> getOds() {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1432445912, new Object[0])) {
                  return (List<Goods>) $ledeIncementalChange.accessDispatch(this, 1432445912);
              }
              return ods;
          }

          /**
           * As with the other setters, a redirect returns before assigning, so this method leaves
           * ods unchanged in that case.
           */
          public void setOds(List<Goods> ods) {
              if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1203049204, new Object[]{ods})) {
                  $ledeIncementalChange.accessDispatch(this, 1203049204, ods);
                  return;
              }
              this.ods = ods;
          }
      }

}
