/*
 * Holds every user-visible text as a public String field of one shared table object. Concrete
 * subclasses fill the fields for one language. setLanguage builds the chosen subclass and stores
 * it in the static slot, and getInstance, getTexts and getText all return that slot, creating the
 * default table on first use. Code that reads AppContext.getInstance().field at each use picks up
 * a language change at once. Code that kept an earlier instance or a string taken from it keeps
 * the old text.
 */
package unnamed;

/**
 * The text table of the UI: one field per text. UiText (English) and ChatUiStrings (Vietnamese)
 * assign them; getInstance() gives the table of the chosen language.
 */
public abstract class AppContext {

	/**
	 * The current table. It is null until the first getInstance or setLanguage call. Each
	 * setLanguage replaces it with a new object, so an old table lives on only while some caller
	 * still holds it.
	 */
	private static AppContext instance;

	/**
	 * One field per text, read directly by screens and actions; for example, btnOk and labelCancel
	 * serve as dialog button labels. A field the chosen subclass does not assign stays null, and
	 * string concatenation such as labelMessage + ":" would then produce "null:". The fields are
	 * public and mutable, so any code can overwrite a text until setLanguage builds a new table.
	 */
	public String btnOk, btnBack, btnClear, btnLogin, btnSend, btnSmiley, btnExit, titleActions,
		labelSelect, labelYes, labelNo, labelMove, labelRename, labelAddNick, labelAddGroup, labelAdd,
		labelCancel, labelDelete, labelMoveRename, labelLogout, labelChat, labelClose, labelRegister,
		labelSave, labelChange, labelStatusMessage, labelChatTo, labelCollapseAll, labelMedia,
		labelGames, labelViewNow, labelViewOnWap, labelCapture, labelDetail, labelLargePhoto,
		labelSmallPhoto, labelDefaultPhoto, labelSaveShort, labelForward, labelRefresh, labelSpy,
		labelPleaseWait, labelOlaNick, labelFullName, labelRetypePassword, labelPhoneNumber,
		labelTypeNumberAbove, labelBirthday, labelPassword, labelRemember, labelInvisible,
		labelConnecting, appName, labelChatting, labelChatWindow, labelChatRoom, labelYahoo, labelPhotos,
		labelEmpty, labelOnline, labelOffline, msgEnterOlaNick, msgEnterPassword, labelChatTarget,
		msgInvalidNickOrPassword, msgInvalidPassword, msgOnline, msgOffline, msgEmptyList, labelToGroup,
		labelToGroupAlt, labelGroupName, msgTimeOut, msgDuplicatedNick, msgDuplicatedGroup,
		msgNonExistingNick, msgCannotDeleteNotEmptyGroup, msgConfirmDeleteGroup, msgConfirmDeleteNick,
		msgConfirmMoveNick, titleChangeGroupName, labelTo, labelNewGroupName, msgConfirmLogout,
		labelChatToGroup, labelSendToAll, labelWithMessage, msgNewVersionFound, msgAccountLoggedIn,
		msgNotEnoughInformation, msgNickNoSpecialChar, msgNickNoSpace, msgInvalidNick,
		msgFirstCharInvalid, msgLastCharInvalid, msgPasswordTooShort, msgPasswordMismatch,
		msgNewPasswordMismatch, msgUnknownError, msgValidationNumberInvalid, msgInvalidPhoneNumber,
		msgCheckGprsConnection, labelYahooApp, labelYahooNick, msgYahooLoggedIn, labelAccount,
		labelPasswordTitle, labelTheme, labelOldPass, labelNewPass, labelRetypePass,
		labelStatusMessageColon, msgChatRoomFull, msgYahooConnectionFailed, msgYahooConnectionProblem,
		msgEnterOlaNickShort, msgEnterNick, msgConfirmDeletePhoto, msgMediaSavedToStorage, labelWithSize,
		msgViewNowQuestion, msgCaptureError, msgConfirmSendImage, msgSendSuccess, msgExpiredPhoto,
		labelCaptureButton, msgCannotCapture, labelForgetPass, labelOn, labelOff, msgSaveSuccess,
		msgMediaSentToPhone, msgCannotSendSms, labelSendBySms, msgSmsCostWarning,
		labelReceiverPhoneNumber, labelSendingSmsTo, labelCurrentChattingNicks, msgNoCurrentChattingNick,
		labelClosed, msgPhotoSaved, labelOnlineOnly, labelAll, labelShow, labelConference, labelInvite,
		msgChooseFriendsToInvite, labelInviteToConferenceMode, labelNormalMode, labelChatGroup,
		labelInviteMore, msgInviteMoreFriends, labelJustInvite, labelToConference,
		msgMarkBuddiesToInvite, msgInvitesYouToConference, msgAlreadyJoinedConference,
		msgJustJoinedConference, msgDenyJoinConference, msgAcceptJoinConference, labelRecent,
		labelLastChat, labelNewChat, msgItsDone, msgLostConnection, labelHide, msgReconnecting,
		msgLeftConference, msgRegisterSuccess, msgOops, labelAvatar, labelUpdateProfile,
		msgUpdateProfileSuccess, labelEditProfile, msgOlaMayBeClosed, msgOlaWillBeClosed,
		msgDeviceNotSupported, labelChatHistory, labelViewProfile, labelAddThisNick, labelChatAt,
		msgEndOfContent, labelSetPermission, labelCanChatWithYou, labelCanSendPicture,
		labelCanInviteToConference, labelNoAlls, labelPermissionOf, msgOldPasswordInvalid,
		labelBroadcast, msgJoinRoomFirst, msgPublicRoomHelp, labelRoom, labelMore, labelViewPhoto,
		msgPressEnterToView, msgInvalidInformation, labelMediaTitle, labelPlay, labelStop, labelPause,
		labelSendVideo, labelSendAudio, labelRecordAudio, labelStart, msgPressStartToRecord,
		msgRecordingPressStop, msgRecordedFileSize, labelWithSizeIs, msgDeviceDidNotSupport, labelCamera,
		msgPressStartToRecordShort, msgCameraNotActive, labelStore, labelFunctions, labelSetAvatar,
		msgMustSetAvatarFromImage, labelRemoveAvatar, msgConfirmRemoveAvatar, labelInvisibleStatus,
		labelAvailable, labelSettings, labelFont, labelOlaFont, labelSystemFont, msgRestartToApply,
		labelSound, labelVibrate, labelPlayGame, labelPairGame, labelCaro, labelGame, msgGameNotReady,
		msgInvitesYouToPlay, labelPlayAgain, msgWithMeQuestion, msgDenyPlayGame, labelQuit, labelReplay,
		labelReplayAgain, msgInvitesYouToReplay, msgReplayRequestSent, msgReplayAccepted,
		msgReplayNotAccepted, labelOlaMe, labelHomepage, labelPostMe, labelMeMessage,
		labelStatusMessageHash, labelFollow, msgConfirmListenMessages, labelStopFollowing,
		msgConfirmStopFollowing, labelMessage, msgRequestListenMessages, labelViewMe, labelReplyTo,
		msgMeHelp, labelAboutMe, labelYouGot, msgNewMeMessages, labelNotice, labelWithVideo,
		labelWithAudio, msgPostMeSuccess, labelUnknown, labelViewPhotoAction, labelViewVideo,
		labelOpenVoice, labelMePublic, labelOthers, labelFlyingEffect, msgFlyingEffectHint,
		labelLanguage, labelVietnamese, labelEnglish, labelChangeAlias, labelMoveTo, labelDependOn,
		labelSetAliasFor, labelYourIdea, msgResetPasswordSms, labelSendOla, msgSendOlaBySms,
		labelPostWith, labelCloseAll, labelArchived, labelFull, msgChangingServer, msgEncryptingData,
		labelAboutOla, labelOlaBetaVersion, msgDevelopedBy, labelServer, creditPerson1, creditPerson2,
		labelMobile, creditPerson3, creditPerson4, labelWeb, urlMeOla, creditPerson5, labelGraphics,
		creditPerson6, creditPerson7, creditPerson8, labelSupportOla, msgDonateQuestion,
		msgThanksForSupport, msgAcceptTermsQuestion, labelAccept, labelViewTerm, msgGameControlsHelp,
		labelShowChatContents, labelHideChatContents, msgGameLoserWarning, msgOldVersionCannotPlay,
		msgFullNameInvalid, msgCannotSetPermission, msgNoSharingPhoto, msgCannotAddBuddyToGroup,
		msgGroupNameInvalid, msgAccountInactivated, msgAccountLocked, msgSpamWarning,
		msgInvalidPermission, msgPhoneNoInternetPermission, msgServerBusy, msgContentNotFound,
		msgActionNotAllowed, labelCopy, labelPaste, msgSaving, labelChatToGroupAlt, labelChatToAll,
		msgSendsOneTemplate, msgByOlaChat, msgYahooCostsGprs, msgYouWin, msgTryAgain, msgCongratulation,
		msgSoSorry, labelPrice, msgDownloading, labelFileSize, msgContinueQuestion, msgReceivedOne,
		msgClickAndSee, labelPhotoType, labelVoice, labelVideo, labelFile, msgWhenGotNewMedia,
		labelShowNotifyDialog, labelAddToChatContent, labelGotMedia, labelReply, labelView, msgIsOffline,
		msgIsOnline, msgIsInvisible;
	/**
	 * Game names in one array rather than one field each. Like the strings, it stays null unless
	 * the subclass sets it.
	 */
	public String[] gameNames;

	/** Creates the Vietnamese table on first use unless setLanguage chose one before. */
	public static AppContext getInstance() {
		// Lazy creation: the first call with no table set builds one exactly as setLanguage(0)
		// does. Later calls return that same object until setLanguage runs again.
		if (instance == null) {
			setLanguage(0);
		}
		return instance;
	}

	/**
	 * Alias of getInstance that returns the very same object.
	 */
	public static AppContext getTexts() {
		return getInstance();
	}

	/**
	 * A second alias of getInstance.
	 */
	public static AppContext getText() {
		return getInstance();
	}

	/** 1 selects English, anything else Vietnamese. */
	public static void setLanguage(int language) {
		// Language 1 builds UiText directly. Every other value, for example 0, 2 or -1, builds
		// ChatUiStrings and stores whatever its fill() returns as the table.
		instance = language == 1 ? new UiText() : new ChatUiStrings().fill();
	}
}
