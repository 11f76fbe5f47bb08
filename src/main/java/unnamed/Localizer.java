/*
 * Holds one public String per text under its own name, and fill copies each one into the
 * AppContext slot it belongs to. Because Localizer extends AppContext, the source fields and the
 * target slots live in the same object. A subclass assigns the named fields, and after fill that
 * instance answers every AppContext lookup. fill copies references without any checks, so its
 * result is only as complete as the assignments made before it.
 */
package unnamed;

/**
 * The Vietnamese text table's own names. ChatUiStrings assigns the texts under these names;
 * fill() then puts each into its slot of the one table (AppContext), slot by slot.
 */
public abstract class Localizer extends AppContext {

	/**
	 * Each name here is read once in fill. A name the subclass leaves unassigned is still null
	 * when it is copied, so its slot becomes null. A new text needs a field here, a line in fill
	 * and a slot in AppContext.
	 */
	public String ok, back, delete, login, send, smiley, exit, manage, choose, yes, no, transfer,
		change, addNick, addGroup, add, cancel, remove, renameOrMove, logout, chat, close, register,
		save, rename, changeMessage, chatWith, collapse, media, games, liveView, viewViaWap, capture,
		howToPlay, imageLarge, imageSmall, imageDefault, saveAgain, sendNext, update, hideExclaim,
		pleaseWait, olaNickLabel, displayNameLabel, retypePasswordLabel, phoneNumberLabel,
		enterCodeAboveLabel, birthDateLabel, passwordLabel, rememberPassword, hiddenLogin, connecting,
		olaTitle, chatting, chatWindow, chatRoom, yahooTitle, photoStore, noChatHint, online, offline,
		nickMissing, passwordMissing, chatWithPrompt, wrongCredentials, wrongPassword, justOnline,
		justOffline, emptyList, toGroup, intoGroup, enterGroupName, timeoutMessage, nickExists,
		groupExists, nickNotFound, onlyDeleteEmptyGroup, confirmDeleteGroup, confirmDeleteNick,
		confirmMoveNick, renameGroup, to, enterNewGroupName, confirmLogout, sendToGroup, sendToAll,
		withContent, updateAvailablePrompt, accountInUse, incompleteInfo, nickNoSpecialChars,
		nickNoSpaces, invalidNick, invalidFirstChar, invalidLastChar, passwordTooShort,
		passwordsMustMatch, newPasswordsMustMatch, unexpectedError, invalidCode, invalidPhone,
		configCheckMessage, yahooLabel, yahooNickLabel, yahooAccountInUse, personal, changePassword,
		changeTheme, oldPasswordLabel, newPasswordLabel, retypeNewPasswordLabel, newMessageLabel,
		chatRoomBusy, yahooConnectionLost, yahooConnectError, enterOlaNick, nickToChat,
		confirmDeletePhoto, mediaSavedToStore, withSizeLabel, viewNowPrompt, captureError, sendPhotoTo,
		sendSucceeded, photoExpired, takePhoto, unsupportedFormat, forgotPassword, on, off, savedDone,
		mediaSentBySms, cannotSend, sendViaSms, smsCostWarning, recipientPhoneLabel, sendingMediaTo,
		chooseNickFromList, cannotSendPhotoNow, notOpened, photoAlreadySaved, onlineOnly, all, display,
		groupChat, invite, inviteInstructions, inviteStatus, normalStatus, chatGroup, inviteFriend,
		inviteToGroupHint, justInvited, joinGroupChat, mustSelectNicks, inviteAcceptPrompt,
		alreadyInGroup, justJoined, declinedGroup, justEntered, recent, chatHistoryMessages,
		newChatMessages, oldMessagesShown, serverConnectionLost, hidden, reconnecting, justLeftGroup,
		registerSuccess, empty, avatar, saveInfo, infoUpdated, changeInfo, mayBeClosedPrompt,
		willBeClosedPrompt, phoneUnsupported, chatHistory, viewInfo, addThisNick, chatAt, contentMissing,
		permissions, permissionChat, permissionSendPhoto, permissionInviteGroup, revokeAllPermissions,
		permissionsFor, wrongOldPassword, loudspeaker, mustJoinRoomFirst, loudspeakerDescription, room,
		viewMore, viewPhoto, tapToView, missingOrWrongInfo, mediaTitle, play, stop, pause, sendVideo,
		sendRecording, recordAudio, start, pressStartToRecordAudio, recordingPressStop, recordedFileSize,
		recordingDuration, audioRecordingUnsupported, recordVideo, pressStartToRecordVideo,
		videoRecordingUnsupported, store, features, setAvatar, avatarOnlyFromPhoto, deleteAvatar,
		confirmDeleteAvatar, hideNick, showNick, settings, font, olaFont, deviceFont, restartRequired,
		sound, vibrate, challenge, coGanhGame, caroGame, game, notReady, invitesYouToGame, playGame,
		withMePrompt, declineGame, surrendered, replay, replayTitle, invitesYouToReplay,
		replayRequestSent, replayAccepted, replayDeclined, olaMe, home, sendMe, meMessageLabel,
		meMessages, follow, confirmFollow, unfollow, confirmUnfollow, note, followRequestPrompt, viewMe,
		reply, meIntroduction, introduction, youHave, newMeMessages, notification, attachVideo,
		attachRecording, meMessageSent, notYetKnown, viewImage, viewVideo, listenVoice, community,
		otherPages, scrollEffect, scrollEffectHint, language, vietnamese, english, changeNickname,
		moveGroup, custom, setNicknameFor, yourChoiceLabel, forgotPasswordInstructions, giftOla,
		giftOlaPrompt, attach, closeAll, chatted, allFilter, switchingServer, encryptingData, aboutOla,
		versionPrefix, developedBy, serverTeam, serverMember1, serverMember2, mobileTeam, mobileMember1,
		mobileMember2, webTeam, webUrl, webMember, graphicsTeam, graphicsMember1, graphicsMember2,
		graphicsMember3, donate, donatePrompt, donateThanks, acceptTermsPrompt, agree, viewTerms,
		gameControlsHint, showChatContent, hideChatContent, quitGameWarning, opponentOldVersion,
		invalidDisplayName, cannotSetPermissions, sharedPhotoNotFound, cannotAddNickToGroup,
		invalidGroupName, accountNotActivated, accountLocked, spamWarning, invalidPermission,
		networkPermissionDenied, serverOverloaded, contentNotFound, actionNotAllowed, copy, paste,
		saving, sendGroup, sendAllButton, sentOne, viaOlaChat, yahooCostWarning, youWon, tryHarder,
		congratulations, youLost, servicePriceLabel, loading, dataSizeLabel, continuePrompt,
		youReceivedOne, tapToViewExclaim, photoType, soundType, videoType, fileType, onMediaReceived,
		showNotificationDialog, showInChatWindow, meHasMedia, repliedToYou, view, statusOfflineReply,
		statusAvailableReply, statusInvisibleReply;

	/**
	 * Run this after every field is assigned: a later assignment changes only the Localizer field,
	 * not the slot already copied. Slots fill does not name, such as gameNames used by
	 * GameScreen.setAccessStatus, keep what AppContext itself holds. Running fill again copies the
	 * same references once more.
	 */
	final AppContext fill() {
		// The button texts come first: btnBack captions GameScreen's back command and
		// GameBoxScreen's list item, btnSend the send command and btnSmiley the smiley item.
		btnOk = ok;
		btnBack = back;
		// btnClear takes the text named delete, while labelDelete further down takes the one named
		// remove; to change what a slot shows, edit the source field named on the right.
		btnClear = delete;
		btnLogin = login;
		btnSend = send;
		btnSmiley = smiley;
		btnExit = exit;
		// titleActions takes manage and labelSelect takes choose. From here on many slot names
		// differ from the text names, so look a text up by the name on the right.
		titleActions = manage;
		labelSelect = choose;
		labelYes = yes;
		labelNo = no;
		labelMove = transfer;
		// labelRename takes change, and labelChange twelve lines below takes rename; swapping
		// those two lines would swap the texts shown on the two items.
		labelRename = change;
		labelAddNick = addNick;
		labelAddGroup = addGroup;
		labelAdd = add;
		labelCancel = cancel;
		labelDelete = remove;
		labelMoveRename = renameOrMove;
		labelLogout = logout;
		labelChat = chat;
		// labelClose captions GameBoxScreen's close item and the chat window's leave-game item.
		labelClose = close;
		labelRegister = register;
		labelSave = save;
		labelChange = rename;
		labelStatusMessage = changeMessage;
		labelChatTo = chatWith;
		labelCollapseAll = collapse;
		// labelMedia names the chat window's media submenu command, and labelChat above names its
		// chat submenu command.
		labelMedia = media;
		labelGames = games;
		labelViewNow = liveView;
		labelViewOnWap = viewViaWap;
		labelCapture = capture;
		labelDetail = howToPlay;
		// labelLargePhoto, labelSmallPhoto and labelDefaultPhoto caption the chat window's
		// LargePhotoAction, SmallPhotoAction and DefaultPhotoAction items.
		labelLargePhoto = imageLarge;
		labelSmallPhoto = imageSmall;
		labelDefaultPhoto = imageDefault;
		labelSaveShort = saveAgain;
		labelForward = sendNext;
		labelRefresh = update;
		labelSpy = hideExclaim;
		// labelPleaseWait is the title LargePhotoAction shows while the camera opens.
		labelPleaseWait = pleaseWait;
		labelOlaNick = olaNickLabel;
		labelFullName = displayNameLabel;
		labelRetypePassword = retypePasswordLabel;
		labelPhoneNumber = phoneNumberLabel;
		labelTypeNumberAbove = enterCodeAboveLabel;
		labelBirthday = birthDateLabel;
		labelPassword = passwordLabel;
		labelRemember = rememberPassword;
		// labelInvisible takes hiddenLogin; the presence captions labelInvisibleStatus and
		// labelAvailable are set much later, from hideNick and showNick.
		labelInvisible = hiddenLogin;
		labelConnecting = connecting;
		appName = olaTitle;
		labelChatting = chatting;
		labelChatWindow = chatWindow;
		labelChatRoom = chatRoom;
		labelYahoo = yahooTitle;
		labelPhotos = photoStore;
		// labelEmpty takes noChatHint, not the text named empty, which goes to msgOops further
		// down.
		labelEmpty = noChatHint;
		labelOnline = online;
		labelOffline = offline;
		// These two take the texts for a missing nick or password; the later msgEnterOlaNickShort
		// and msgEnterNick take enterOlaNick and nickToChat instead.
		msgEnterOlaNick = nickMissing;
		msgEnterPassword = passwordMissing;
		labelChatTarget = chatWithPrompt;
		msgInvalidNickOrPassword = wrongCredentials;
		// msgOldPasswordInvalid, set much later from wrongOldPassword, is a separate slot from the
		// two password texts here.
		msgInvalidPassword = wrongPassword;
		msgOnline = justOnline;
		msgOffline = justOffline;
		msgEmptyList = emptyList;
		labelToGroup = toGroup;
		labelToGroupAlt = intoGroup;
		labelGroupName = enterGroupName;
		msgTimeOut = timeoutMessage;
		msgDuplicatedNick = nickExists;
		msgDuplicatedGroup = groupExists;
		msgNonExistingNick = nickNotFound;
		msgCannotDeleteNotEmptyGroup = onlyDeleteEmptyGroup;
		msgConfirmDeleteGroup = confirmDeleteGroup;
		msgConfirmDeleteNick = confirmDeleteNick;
		msgConfirmMoveNick = confirmMoveNick;
		titleChangeGroupName = renameGroup;
		labelTo = to;
		labelNewGroupName = enterNewGroupName;
		msgConfirmLogout = confirmLogout;
		labelChatToGroup = sendToGroup;
		labelSendToAll = sendToAll;
		labelWithMessage = withContent;
		msgNewVersionFound = updateAvailablePrompt;
		msgAccountLoggedIn = accountInUse;
		msgNotEnoughInformation = incompleteInfo;
		msgNickNoSpecialChar = nickNoSpecialChars;
		msgNickNoSpace = nickNoSpaces;
		msgInvalidNick = invalidNick;
		msgFirstCharInvalid = invalidFirstChar;
		msgLastCharInvalid = invalidLastChar;
		msgPasswordTooShort = passwordTooShort;
		msgPasswordMismatch = passwordsMustMatch;
		msgNewPasswordMismatch = newPasswordsMustMatch;
		msgUnknownError = unexpectedError;
		msgValidationNumberInvalid = invalidCode;
		msgInvalidPhoneNumber = invalidPhone;
		msgCheckGprsConnection = configCheckMessage;
		labelYahooApp = yahooLabel;
		labelYahooNick = yahooNickLabel;
		msgYahooLoggedIn = yahooAccountInUse;
		labelAccount = personal;
		labelPasswordTitle = changePassword;
		labelTheme = changeTheme;
		labelOldPass = oldPasswordLabel;
		labelNewPass = newPasswordLabel;
		labelRetypePass = retypeNewPasswordLabel;
		labelStatusMessageColon = newMessageLabel;
		msgChatRoomFull = chatRoomBusy;
		msgYahooConnectionFailed = yahooConnectionLost;
		msgYahooConnectionProblem = yahooConnectError;
		msgEnterOlaNickShort = enterOlaNick;
		msgEnterNick = nickToChat;
		msgConfirmDeletePhoto = confirmDeletePhoto;
		msgMediaSavedToStorage = mediaSavedToStore;
		labelWithSize = withSizeLabel;
		msgViewNowQuestion = viewNowPrompt;
		msgCaptureError = captureError;
		msgConfirmSendImage = sendPhotoTo;
		msgSendSuccess = sendSucceeded;
		msgExpiredPhoto = photoExpired;
		labelCaptureButton = takePhoto;
		msgCannotCapture = unsupportedFormat;
		labelForgetPass = forgotPassword;
		labelOn = on;
		labelOff = off;
		msgSaveSuccess = savedDone;
		msgMediaSentToPhone = mediaSentBySms;
		msgCannotSendSms = cannotSend;
		labelSendBySms = sendViaSms;
		msgSmsCostWarning = smsCostWarning;
		labelReceiverPhoneNumber = recipientPhoneLabel;
		labelSendingSmsTo = sendingMediaTo;
		labelCurrentChattingNicks = chooseNickFromList;
		msgNoCurrentChattingNick = cannotSendPhotoNow;
		labelClosed = notOpened;
		msgPhotoSaved = photoAlreadySaved;
		labelOnlineOnly = onlineOnly;
		labelAll = all;
		labelShow = display;
		labelConference = groupChat;
		labelInvite = invite;
		msgChooseFriendsToInvite = inviteInstructions;
		// labelInviteToConferenceMode captions the ListView menu item that turns on the invite
		// mode. msgMarkBuddiesToInvite below is the alert InviteMultiAction shows when no buddy is
		// checked.
		labelInviteToConferenceMode = inviteStatus;
		labelNormalMode = normalStatus;
		labelChatGroup = chatGroup;
		labelInviteMore = inviteFriend;
		msgInviteMoreFriends = inviteToGroupHint;
		labelJustInvite = justInvited;
		labelToConference = joinGroupChat;
		msgMarkBuddiesToInvite = mustSelectNicks;
		msgInvitesYouToConference = inviteAcceptPrompt;
		msgAlreadyJoinedConference = alreadyInGroup;
		msgJustJoinedConference = justJoined;
		msgDenyJoinConference = declinedGroup;
		msgAcceptJoinConference = justEntered;
		labelRecent = recent;
		labelLastChat = chatHistoryMessages;
		labelNewChat = newChatMessages;
		msgItsDone = oldMessagesShown;
		msgLostConnection = serverConnectionLost;
		labelHide = hidden;
		msgReconnecting = reconnecting;
		msgLeftConference = justLeftGroup;
		msgRegisterSuccess = registerSuccess;
		msgOops = empty;
		labelAvatar = avatar;
		labelUpdateProfile = saveInfo;
		msgUpdateProfileSuccess = infoUpdated;
		labelEditProfile = changeInfo;
		msgOlaMayBeClosed = mayBeClosedPrompt;
		msgOlaWillBeClosed = willBeClosedPrompt;
		msgDeviceNotSupported = phoneUnsupported;
		// labelChatHistory captions both the chat window's history item and ListView's history
		// entry for a buddy.
		labelChatHistory = chatHistory;
		labelViewProfile = viewInfo;
		labelAddThisNick = addThisNick;
		labelChatAt = chatAt;
		msgEndOfContent = contentMissing;
		// labelSetPermission captions the chat window's PermissionsAction item; the four slots
		// after it take the texts from permissionChat to revokeAllPermissions.
		labelSetPermission = permissions;
		labelCanChatWithYou = permissionChat;
		labelCanSendPicture = permissionSendPhoto;
		labelCanInviteToConference = permissionInviteGroup;
		labelNoAlls = revokeAllPermissions;
		labelPermissionOf = permissionsFor;
		msgOldPasswordInvalid = wrongOldPassword;
		labelBroadcast = loudspeaker;
		msgJoinRoomFirst = mustJoinRoomFirst;
		msgPublicRoomHelp = loudspeakerDescription;
		labelRoom = room;
		labelMore = viewMore;
		labelViewPhoto = viewPhoto;
		// msgPressEnterToView becomes the hint of every group in GameBoxScreen.
		msgPressEnterToView = tapToView;
		msgInvalidInformation = missingOrWrongInfo;
		labelMediaTitle = mediaTitle;
		labelPlay = play;
		labelStop = stop;
		labelPause = pause;
		labelSendVideo = sendVideo;
		// labelSendAudio, from sendRecording, captions RecordAudioAction in the chat window, and
		// labelSendVideo above captions RecordVideoAction.
		labelSendAudio = sendRecording;
		labelRecordAudio = recordAudio;
		labelStart = start;
		msgPressStartToRecord = pressStartToRecordAudio;
		msgRecordingPressStop = recordingPressStop;
		msgRecordedFileSize = recordedFileSize;
		// labelWithSizeIs takes recordingDuration and msgDeviceDidNotSupport takes
		// audioRecordingUnsupported, while labelCamera and msgCameraNotActive take the
		// video-recording texts.
		labelWithSizeIs = recordingDuration;
		msgDeviceDidNotSupport = audioRecordingUnsupported;
		labelCamera = recordVideo;
		msgPressStartToRecordShort = pressStartToRecordVideo;
		msgCameraNotActive = videoRecordingUnsupported;
		labelStore = store;
		// labelFunctions captions ListView's hidden menu command.
		labelFunctions = features;
		labelSetAvatar = setAvatar;
		msgMustSetAvatarFromImage = avatarOnlyFromPhoto;
		labelRemoveAvatar = deleteAvatar;
		msgConfirmRemoveAvatar = confirmDeleteAvatar;
		labelInvisibleStatus = hideNick;
		labelAvailable = showNick;
		labelSettings = settings;
		labelFont = font;
		labelOlaFont = olaFont;
		labelSystemFont = deviceFont;
		msgRestartToApply = restartRequired;
		labelSound = sound;
		labelVibrate = vibrate;
		// GameScreen.setAccessStatus joins labelPlayGame, a game name and msgWithMeQuestion with
		// spaces into one chat notice, so these texts are shown together in that order.
		labelPlayGame = challenge;
		// labelPairGame and labelCaro caption InvitePairGameAction and InviteCaroAction, the items
		// that send invitation types 1 and 2.
		labelPairGame = coGanhGame;
		labelCaro = caroGame;
		labelGame = game;
		msgGameNotReady = notReady;
		msgInvitesYouToPlay = invitesYouToGame;
		// labelPlayAgain takes playGame, while labelReplay, the caption of ReplayAction, takes
		// replay, and labelReplayAgain takes replayTitle.
		labelPlayAgain = playGame;
		msgWithMeQuestion = withMePrompt;
		msgDenyPlayGame = declineGame;
		labelQuit = surrendered;
		labelReplay = replay;
		labelReplayAgain = replayTitle;
		msgInvitesYouToReplay = invitesYouToReplay;
		msgReplayRequestSent = replayRequestSent;
		msgReplayAccepted = replayAccepted;
		msgReplayNotAccepted = replayDeclined;
		labelOlaMe = olaMe;
		labelHomepage = home;
		labelPostMe = sendMe;
		labelMeMessage = meMessageLabel;
		labelStatusMessageHash = meMessages;
		labelFollow = follow;
		msgConfirmListenMessages = confirmFollow;
		labelStopFollowing = unfollow;
		msgConfirmStopFollowing = confirmUnfollow;
		labelMessage = note;
		msgRequestListenMessages = followRequestPrompt;
		labelViewMe = viewMe;
		// labelReplyTo takes reply here; labelReply near the end takes repliedToYou, and the two
		// are separate slots.
		labelReplyTo = reply;
		msgMeHelp = meIntroduction;
		labelAboutMe = introduction;
		labelYouGot = youHave;
		msgNewMeMessages = newMeMessages;
		labelNotice = notification;
		labelWithVideo = attachVideo;
		labelWithAudio = attachRecording;
		msgPostMeSuccess = meMessageSent;
		labelUnknown = notYetKnown;
		labelViewPhotoAction = viewImage;
		labelViewVideo = viewVideo;
		labelOpenVoice = listenVoice;
		labelMePublic = community;
		labelOthers = otherPages;
		labelFlyingEffect = scrollEffect;
		msgFlyingEffectHint = scrollEffectHint;
		labelLanguage = language;
		labelVietnamese = vietnamese;
		labelEnglish = english;
		labelChangeAlias = changeNickname;
		labelMoveTo = moveGroup;
		labelDependOn = custom;
		labelSetAliasFor = setNicknameFor;
		labelYourIdea = yourChoiceLabel;
		msgResetPasswordSms = forgotPasswordInstructions;
		labelSendOla = giftOla;
		msgSendOlaBySms = giftOlaPrompt;
		labelPostWith = attach;
		labelCloseAll = closeAll;
		labelArchived = chatted;
		labelFull = allFilter;
		msgChangingServer = switchingServer;
		msgEncryptingData = encryptingData;
		labelAboutOla = aboutOla;
		// In the credits block, the team captions and the creditPerson slots take the
		// serverMember, mobileMember, webMember and graphicsMember texts one to one, and urlMeOla
		// takes webUrl.
		labelOlaBetaVersion = versionPrefix;
		msgDevelopedBy = developedBy;
		labelServer = serverTeam;
		creditPerson1 = serverMember1;
		creditPerson2 = serverMember2;
		labelMobile = mobileTeam;
		creditPerson3 = mobileMember1;
		creditPerson4 = mobileMember2;
		labelWeb = webTeam;
		urlMeOla = webUrl;
		creditPerson5 = webMember;
		labelGraphics = graphicsTeam;
		creditPerson6 = graphicsMember1;
		creditPerson7 = graphicsMember2;
		creditPerson8 = graphicsMember3;
		labelSupportOla = donate;
		msgDonateQuestion = donatePrompt;
		msgThanksForSupport = donateThanks;
		msgAcceptTermsQuestion = acceptTermsPrompt;
		labelAccept = agree;
		labelViewTerm = viewTerms;
		msgGameControlsHelp = gameControlsHint;
		labelShowChatContents = showChatContent;
		labelHideChatContents = hideChatContent;
		// msgGameLoserWarning is the question LeaveGameAction asks before leaving an unfinished
		// game, with labelYes and labelNo as the two answers.
		msgGameLoserWarning = quitGameWarning;
		msgOldVersionCannotPlay = opponentOldVersion;
		msgFullNameInvalid = invalidDisplayName;
		msgCannotSetPermission = cannotSetPermissions;
		msgNoSharingPhoto = sharedPhotoNotFound;
		msgCannotAddBuddyToGroup = cannotAddNickToGroup;
		msgGroupNameInvalid = invalidGroupName;
		msgAccountInactivated = accountNotActivated;
		msgAccountLocked = accountLocked;
		msgSpamWarning = spamWarning;
		msgInvalidPermission = invalidPermission;
		msgPhoneNoInternetPermission = networkPermissionDenied;
		msgServerBusy = serverOverloaded;
		msgContentNotFound = contentNotFound;
		msgActionNotAllowed = actionNotAllowed;
		// labelPaste captions the chat window's paste item.
		labelCopy = copy;
		labelPaste = paste;
		msgSaving = saving;
		labelChatToGroupAlt = sendGroup;
		labelChatToAll = sendAllButton;
		msgSendsOneTemplate = sentOne;
		msgByOlaChat = viaOlaChat;
		msgYahooCostsGprs = yahooCostWarning;
		// The four game-result slots take youWon, tryHarder, congratulations and youLost, in that
		// order.
		msgYouWin = youWon;
		msgTryAgain = tryHarder;
		msgCongratulation = congratulations;
		msgSoSorry = youLost;
		labelPrice = servicePriceLabel;
		msgDownloading = loading;
		labelFileSize = dataSizeLabel;
		msgContinueQuestion = continuePrompt;
		msgReceivedOne = youReceivedOne;
		msgClickAndSee = tapToViewExclaim;
		labelPhotoType = photoType;
		labelVoice = soundType;
		labelVideo = videoType;
		labelFile = fileType;
		msgWhenGotNewMedia = onMediaReceived;
		labelShowNotifyDialog = showNotificationDialog;
		labelAddToChatContent = showInChatWindow;
		labelGotMedia = meHasMedia;
		labelReply = repliedToYou;
		labelView = view;
		msgIsOffline = statusOfflineReply;
		msgIsOnline = statusAvailableReply;
		msgIsInvisible = statusInvisibleReply;
		// Returns this same instance, so the caller can use the result directly as the AppContext
		// table.
		return this;
	}
}
