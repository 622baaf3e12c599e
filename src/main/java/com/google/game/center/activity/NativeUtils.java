/*
 * Bridges native game code and Google Play Games services: sign-in, leaderboards, achievements,
 * cloud save and load, and real-time multiplayer rooms. configure must be called first with the
 * UtilActivity. It stores that activity and builds every room, message, invitation and photo
 * listener the other methods rely on. Room callbacks keep the static mRoomId, mMyId and
 * mParticipants current, and read them when messages are sent. Results reach native code through
 * runnables posted to the GL thread. Play Games calls and dialogs are posted to the UI thread.
 */
package com.google.game.center.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.game.center.GameCenterMultiPlayerNative;
import com.google.game.center.PlayerConnectionState;
import com.telnevia.ImageDownloadCallBack;
import com.telnevia.ImageDownloadManager;
import com.welsalin.rockpaperscissors.R;

import java.util.ArrayList;
import java.util.List;

public class NativeUtils {

	private final static String TAG = "ANDROID_TAG";
	/**
	 * Request codes passed to startActivityForResult when opening the achievements,
	 * all-leaderboards and single-leaderboard screens.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 10000;
	private static final int REQUEST_LEADERBOARDS = 10001;
	private static final int REQUEST_LEADERBOARD = 10002;

	private static RealTimeMessageReceivedListener realTimeMessageReceivedListener;
	private static RoomStatusUpdateListener roomStatusUpdateListener;
	private static RoomUpdateListener roomUpdateListener;
	private static OnInvitationReceivedListener onInvitationReceivedListener;
	private static ImageDownloadCallBack playerPhotoCallBack;
	/**
	 * Kept by findMatchWithPlayers so rematchWithCurrentMatch can create a room with the same
	 * criteria and listeners.
	 */
	private static RoomConfig lastRoomConfig;
	/**
	 * Set when room creation or joining succeeds and cleared on disconnect.
	 * disconnectFromCurrentMatch and sendDataToAllPlayers depend on it.
	 */
	public static String mRoomId;
	/**
	 * This device's participant id in the room, resolved in onConnectedToRoom. Sends skip it, and
	 * it is reported to native code in matchStarted.
	 */
	public static String mMyId = null;
	static Context context = null;
	public static UtilActivity app = null;
	private static NativeUtils instance = null;
	/**
	 * Replaced by the latest room snapshot on each status update.
	 */
	public static  ArrayList<Participant> 	mParticipants = null;

	/**
	 * Creates the single instance lazily on first call. Every other member is static and does not
	 * need it.
	 */
	public static NativeUtils sharedInstance() {
		if (instance == null) {
			instance = new NativeUtils();
		}
		return instance;
	}

	/**
	 * The context is cast to UtilActivity, so any other Context throws ClassCastException. The
	 * listeners built here are null until this runs.
	 */
	public static void configure(Context _context) {
		context = _context;
		app = (UtilActivity) context;
		// INITIALIZE REAL TIME LISTENERS
		realTimeMessageReceivedListener = new RealTimeMessageReceivedListener() {
			@Override
			public void onRealTimeMessageReceived(final RealTimeMessage realTimeMessage) {
				// Message bytes and sender id are captured here, and native code receives them
				// later on the GL thread.
				app.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						GameCenterMultiPlayerNative.playerDidReceiveMessage(realTimeMessage.getMessageData(),
								realTimeMessage.getSenderParticipantId());
					}
				});
			}
		};
		roomStatusUpdateListener = new RoomStatusUpdateListener() {
			@Override
			public void onRoomConnecting(Room room) {
				// Most status callbacks only refresh mParticipants, so sendDataToAllPlayers sees
				// current participant statuses.
				updateRoom(room);

			}

			@Override
			public void onRoomAutoMatching(Room room) {
				updateRoom(room);

			}

			@Override
			public void onPeerInvitedToRoom(Room room, List<String> list) {
				updateRoom(room);
				// Invited peers are reported with code 3. Declined, joined and left peers only
				// refresh the list.
				playersDidChangeState(list, PlayerConnectionState.GKPlayerStateStateSentInvite);

			}

			@Override
			public void onPeerDeclined(Room room, List<String> list) {
				updateRoom(room);

			}

			@Override
			public void onPeerJoined(Room room, List<String> list) {
				updateRoom(room);

			}

			@Override
			public void onPeerLeft(Room room, List<String> list) {
				updateRoom(room);

			}

			@Override
			public void onConnectedToRoom(Room room) {
				mParticipants = room.getParticipants();
				// Maps the signed-in player's id to this room's participant id, which differs from
				// the player id.
				mMyId = room.getParticipantId(Games.Players
						.getCurrentPlayerId(app.getCustomApiClient()));
				// Each other participant's photo is saved under the files dir and reported to native code.
				for (Participant p : mParticipants) {
					// Skips this player and participants without an icon URL. Each photo is saved
					// as <filesDir>/<participantId>.png, for example .../files/abc.png for id abc.
					if (!p.getParticipantId().equals(mMyId) && p.getIconImageUrl() != null) {
						ImageDownloadManager.downloadImageFromUrl(p.getIconImageUrl(),
								context.getFilesDir().getAbsolutePath() + "/" + p.getParticipantId() + ".png",
								playerPhotoCallBack, p.getParticipantId(), 0);
					}
				}
			}

			@Override
			public void onDisconnectedFromRoom(Room room) {
				// Clearing the id makes disconnectFromCurrentMatch a no-op afterwards.
				mRoomId = null;
			}

			@Override
			public void onPeersConnected(Room room, List<String> list) {
				updateRoom(room);
				// Connected peers are reported with code 1, disconnected peers with code 2.
				playersDidChangeState(list, PlayerConnectionState.GKPlayerStateConnected);
			}

			@Override
			public void onPeersDisconnected(Room room, List<String> list) {
				updateRoom(room);
				playersDidChangeState(list, PlayerConnectionState.GKPlayerStateDisconnected);
			}

			@Override
			public void onP2PConnected(String participantId) {


			}

			@Override
			public void onP2PDisconnected(String participantId) {

			}

		};

		roomUpdateListener = new RoomUpdateListener() {

			@Override
			public void onJoinedRoom(int statusCode, Room room) {
				// Joining a room follows the same path as creating one, so the room id is recorded
				// and failure reported the same way.
				onRoomCreated(statusCode, room);
			}

			@Override
			public void onLeftRoom(int statusCode, String roomId) {
			}

			@Override
			public void onRoomConnected(int statusCode, Room room) {
				// Only STATUS_OK starts the match, passing mMyId as read when the GL-thread
				// runnable executes. Any other status reports a match failure.
				if (statusCode == GamesStatusCodes.STATUS_OK) {
					app.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							GameCenterMultiPlayerNative.matchStarted(mMyId, true);
						}
					});
				} else {
					app.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							GameCenterMultiPlayerNative.matchDidFailWithError();
						}
					});
				}
			}

			@Override
			public void onRoomCreated(int statusCode, Room room) {
				// Success only records the room id. Native code hears nothing until
				// onRoomConnected. Failure reports matchCreationFailed.
				if (statusCode == GamesStatusCodes.STATUS_OK) {
					mRoomId = room.getRoomId();
				} else {
					app.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							GameCenterMultiPlayerNative.matchCreationFailed();
						}
					});
				}
			}
		};

		onInvitationReceivedListener = new OnInvitationReceivedListener() {

			@Override
			public void onInvitationRemoved(String invitationId) {

			}

			@Override
			public void onInvitationReceived(Invitation invitation) {
				// Any invitation only raises hasInvitations. The invitation's details are not
				// passed on.
				app.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						GameCenterMultiPlayerNative.hasInvitations();
					}
				});
			}
		};

		playerPhotoCallBack = new ImageDownloadCallBack() {

			@Override
			public void onSuccessedDownloadImage(final String playerId, final String imagePath) {
				app.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// The download callback delivers the player id first, but the native
						// method takes the path first, so the arguments are swapped here.
						GameCenterMultiPlayerNative.playerPhotoDidLoad(imagePath, playerId);
					}
				});
			}

			@Override
			public void onFailedDownloadImage() {
			}
		};
	}

	/**
	 * Builds and shows a dialog whose single OK button only dismisses it. It must run on the UI
	 * thread; every caller in the shown code runs there.
	 */
	public static void displayAlert(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(title);
		String okBtnTitle = context.getResources().getString(
				android.R.string.ok);
		builder.setNeutralButton(okBtnTitle, null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public static boolean isSignedIn() {
		return app.getSignedIn();
	}

	/**
	 * The invitation listener is registered right after the sign-in request, in the same UI-thread
	 * runnable. It is skipped when already signed in.
	 */
	public static void gameServicesSignIn() {
		app.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!isSignedIn()) {
					app.signInGooglePlay();
					Games.Invitations.registerInvitationListener(app.getCustomApiClient(),
							onInvitationReceivedListener);
				}
			}
		});
	}

	public static void gameServicesSignOut() {
		app.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isSignedIn()) {
					app.signOutGooglePlay();
				}
			}
		});
	}

	public static void submitScore(final String leaderboardID, final long score) {
		// Sign-in is checked twice: on the caller's thread to skip the post entirely, and again on
		// the UI thread. The alert therefore appears only if sign-in was lost in between. Example:
		// score 1500 fills the {score} placeholder of the message.
		if ((isSignedIn()) && (leaderboardID != null)) {
			app.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isSignedIn()) {
						Games.Leaderboards.submitScore(app.getCustomApiClient(),
								leaderboardID, score);

					} else {
						String title = context.getResources().getString(
								R.string.fail_submit_score_leaderboard);
						title = title.replace("{score}", score + "");
						title = title.replace("{leaderboardID}", leaderboardID);

						displayAlert(title);
					}
				}
			});

		}
	}

	public static void unlockAchievement(final String achievementID) {
		// A null id or signed-out state returns silently. The alert branch only handles sign-in
		// lost before the runnable runs.
		if ((isSignedIn()) && (achievementID != null)) {
			app.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isSignedIn()) {
						Log.d(TAG, "Try to unlock achievement "
								+ achievementID);
						Games.Achievements.unlock(app.getCustomApiClient(),
								achievementID);

					} else {
						String title = context.getResources().getString(
								R.string.fail_unlock_achievement);

						title = title.replace("{achievementID}", achievementID);

						displayAlert(title);
					}
				}
			});

		}
	}

	public static void incrementAchievement(final String achievementID,
			final int numSteps) {
		// A zero step count is dropped before posting. Negative counts are passed on to increment
		// unchanged.
		if ((isSignedIn()) && (achievementID != null) && (numSteps != 0)) {
			app.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isSignedIn()) {
						Games.Achievements.increment(app.getCustomApiClient(),
								achievementID, numSteps);

					} else {
						String title = context.getResources().getString(
								R.string.fail_increment_achievement);
						title = title.replace("{achievementID}", achievementID);
						title = title.replace("{numSteps}", numSteps + "");

						displayAlert(title);
					}
				}
			});

		}
	}

	public static void showAchievements() {
		// Opens the Play Games achievements screen with REQUEST_ACHIEVEMENTS. Results return to
		// the activity's onActivityResult.
		if (isSignedIn()) {
			app.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isSignedIn()) {
						app.startActivityForResult(
								Games.Achievements
										.getAchievementsIntent(app.getCustomApiClient()),
								REQUEST_ACHIEVEMENTS);
					} else {
						String title = context.getResources().getString(
								R.string.fail_show_achievements);
						displayAlert(title);
					}
				}
			});

		}
	}

	public static void showLeaderboards() {
		if (isSignedIn()) {
			app.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isSignedIn()) {
						app.startActivityForResult(
								Games.Leaderboards
										.getAllLeaderboardsIntent(app.getCustomApiClient()),
								REQUEST_LEADERBOARDS);
					} else {
						String title = context.getResources().getString(
								R.string.fail_show_leaderboards);
						displayAlert(title);
					}
				}
			});

		}
	}

	public static void showLeaderboard(final String leaderboardID) {
		if ((isSignedIn()) && (leaderboardID != null)) {
			app.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isSignedIn()) {
						app.startActivityForResult(
								Games.Leaderboards
										.getLeaderboardIntent(
												app.getCustomApiClient(),
												leaderboardID),
								REQUEST_LEADERBOARD);
					} else {
						String title = context.getResources().getString(
								R.string.fail_show_leaderboard);
						// The {leaderboardID} placeholder in the failure message is replaced with
						// the requested id.
						title = title.replace("{leaderboardID}", leaderboardID);
						displayAlert(title);
					}
				}
			});

		}
	}

	/**
	 * Cloud calls only post a task. The sign-in check happens later, inside the task on the UI
	 * thread.
	 */
	public static void inCloudSaveOrUpdate(int key, byte[] app_state) {
		app.runOnUiThread(new CloudSaveTask(key, app_state));
	}

	public static void inCloudLoad(int key) {
		app.runOnUiThread(new CloudLoadTask(key));
	}

	public static native void notifyInCloudLoad();

	public static native void notifyInCloudSavingOrUpdate();

	/**
	 * Auto-match criteria use exclusive bitmask 0. For example, (1, 1) asks for exactly one
	 * opponent, making a two-player room. The create result arrives in onRoomCreated, or in
	 * onRoomConnected once everyone connects.
	 */
	public static void findMatchWithPlayers(int minOpponents,
			int maxOpponents, int group, int playerAttributes) {

		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minOpponents, maxOpponents, 0);
		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(roomUpdateListener);
		rtmConfigBuilder.setMessageReceivedListener(realTimeMessageReceivedListener);
		rtmConfigBuilder.setRoomStatusUpdateListener(roomStatusUpdateListener);
		rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		lastRoomConfig = rtmConfigBuilder.build();
		Games.RealTimeMultiplayer.create(app.getCustomApiClient(),lastRoomConfig);

		
				
	}

	/**
	 * Leaves the current room and finds a match again as the last findMatchWithPlayers asked.
	 */
	public static void rematchWithCurrentMatch() {
		// Does nothing before the first findMatchWithPlayers. Otherwise it leaves the current
		// room, if any, and creates a fresh room from the stored config.
		if (lastRoomConfig != null) {
			disconnectFromCurrentMatch();
			Games.RealTimeMultiplayer.create(app.getCustomApiClient(), lastRoomConfig);
		}
	}

	public static void disconnectFromCurrentMatch() {
		// Only leaves when a room id is known. The leave result goes to onLeftRoom.
		if (mRoomId != null)
			Games.RealTimeMultiplayer.leave(app.getCustomApiClient(), roomUpdateListener, mRoomId);

	}

	public static void cancelMatchMaking() {
		disconnectFromCurrentMatch();
	}

	public static boolean sendDataToAllPlayers(byte[] mMsgBuf, int length) {
		// Iterates the latest room snapshot, so a room update must have set mParticipants before
		// the first send.
		for (Participant p : mParticipants) {
	          if (p.getParticipantId().equals(mMyId))
	              continue;
	          if (p.getStatus() != Participant.STATUS_JOINED)
	              continue;
	          // Each other joined participant gets its own unreliable message containing the whole
	          // buffer.
	          Games.RealTimeMultiplayer.sendUnreliableMessage(app.getCustomApiClient(),mMsgBuf, mRoomId,p.getParticipantId());
		}
	return false;

	}
	
	/**
	 * One GL-thread runnable reports every id in list order with the same state code.
	 */
	static void playersDidChangeState(final List<String> participantIds, final PlayerConnectionState state) {
		app.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				for (String participantId : participantIds) {
					GameCenterMultiPlayerNative.playerDidChangeState(participantId, state.value());
				}
			}
		});
	}

	static void updateRoom(Room room) {
	    // A null room leaves the previous participant list in place.
	    if (room != null) {
	        mParticipants = room.getParticipants();
	    }
	}
	

	
}
