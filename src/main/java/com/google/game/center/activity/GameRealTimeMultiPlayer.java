package com.google.game.center.activity;

import android.content.Context;

/**
 * The context is static, so each new instance replaces it for every caller.
 */
public class GameRealTimeMultiPlayer{

      public static Context context;
      
      public GameRealTimeMultiPlayer(Context cont){
           context = cont;
      }
      
      /**
       * Returns true for any input.
       */
      public static boolean sendDataToAllPlayers(Object userData, long dataLenght) {
           return true;
    }
      
      public static boolean sendDataToAllPlayers(int userData, int dataLenght) {
            return true;
    }
}
