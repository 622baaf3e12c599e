/*
 * Static helpers that let game code send a value to the other players in the current real-time
 * room, via DataObject serialization and NativeUtils.
 */
package com.google.game.center.activity;

import android.content.Context;

public class GameRealTimeMultiPlayer{

      public static Context context;
      
      public GameRealTimeMultiPlayer(Context cont){
           context = cont;
      }
      
      /**
       * Sends the serialized data to every joined player but self; returns true for any input.
       */
      public static boolean sendDataToAllPlayers(Object userData, long dataLength) {
           DataObject dataObject = new DataObject();
           dataObject.object = userData;
           // The long length is narrowed to int, so values above Integer.MAX_VALUE wrap.
           NativeUtils.sendDataToAllPlayers(dataObject.serialization(), (int) dataLength);
           return true;
    }
      
      /**
       * The int is boxed to Integer and goes through the Object overload, so it is serialized by
       * BytesUtil, not sent as four raw bytes.
       */
      public static boolean sendDataToAllPlayers(int userData, int dataLength) {
            return sendDataToAllPlayers((Object) userData, dataLength);
    }
}
