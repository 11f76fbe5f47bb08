/*
 * Fills in the English wording for the user-facing string fields that screens read from the shared
 * AppContext. The constructor assigns one literal to each inherited field, covering buttons, form
 * captions, error and confirmation messages, media, conference and game texts. Other code reads
 * the values through AppContext.getInstance(), as ResetPasswordAction does with btnOk, labelCancel
 * and msgResetPasswordSms to build its reset dialog. Nothing is computed and no assignment reads
 * another field, so the order of the statements has no effect on the result.
 */
package unnamed;

/**
 * English UI texts of Ola
 */
public final class UiText extends AppContext {

	/**
	 * All work happens here, and the fields it sets are not declared in this class, so they come
	 * from AppContext. Building a second UiText runs the same assignments again on the new object
	 * and leaves any earlier instance as it was. A field that this constructor skips keeps
	 * whatever value AppContext gives it.
	 */
	public UiText() {
		// btnOk is the first option string in ResetPasswordAction's dialog. It sits at index 0
		// beside the VerifyCodeAction at index 0 of the parallel actions array, so the text and
		// its action are matched by position.
		btnOk = "OK";
		btnBack = "Back";
		btnClear = "Clear";
		btnLogin = "Login";
		btnSend = "Send";
		btnSmiley = "Smiley";
		btnExit = "Exit";
		titleActions = "Actions";
		labelSelect = "Select";
		labelYes = "Yes";
		labelNo = "No";
		labelMove = "Move";
		labelRename = "Rename";
		labelAddNick = "Add Nick";
		labelAddGroup = "Add Group";
		labelAdd = "Add";
		// labelCancel is the second option in ResetPasswordAction's dialog, at index 1 with
		// MainCanvas.cancelCallback. Reordering that dialog's options means reordering its actions
		// array as well.
		labelCancel = "Cancel";
		labelDelete = "Delete";
		labelMoveRename = "Move/Rename";
		labelLogout = "Logout";
		labelChat = "Chat";
		labelClose = "Close";
		labelRegister = "Register";
		labelSave = "Save";
		labelChange = "Change";
		labelStatusMessage = "Status Message";
		labelChatTo = "Chat to";
		labelCollapseAll = "Collapse all";
		labelMedia = "Media";
		labelGames = "Games";
		labelViewNow = "View now!!";
		labelViewOnWap = "View on WAP";
		labelCapture = "Capture";
		labelDetail = "Detail";
		labelLargePhoto = "Large photo";
		labelSmallPhoto = "Small photo";
		labelDefaultPhoto = "Default photo";
		// labelSaveShort holds the same text as labelSave, but it is a separate field. Editing one
		// leaves the other unchanged, so both must be updated when the wording of Save changes.
		labelSaveShort = "Save";
		labelForward = "Forward";
		labelRefresh = "Refresh";
		labelSpy = "Spy!";
		labelPleaseWait = "Please wait...";
		// The captions from here to labelPassword carry their trailing colon inside the string
		// itself. A screen showing one of them gets the colon without adding its own.
		labelOlaNick = "Ola nick:";
		labelFullName = "Full name:";
		labelRetypePassword = "Retype Password:";
		labelPhoneNumber = "Phone number:";
		labelTypeNumberAbove = "Type number above:";
		labelBirthday = "Birthday:";
		labelPassword = "Password:";
		labelRemember = "Remember";
		labelInvisible = "Invisible";
		labelConnecting = "Connecting...";
		// tab titles, not used further
		String[] tabNames = {"Friends", "Chatting", "Chat window"};
		
		// initialize main texts
		appName = "Ola";
		labelChatting = "Chatting";
		labelChatWindow = "Chat window";
		labelChatRoom = "Chat room";
		labelYahoo = "Yahoo!";
		labelPhotos = "Photos";
		labelEmpty = "Empty";
		labelOnline = "Online";
		labelOffline = "Offline";
		msgEnterOlaNick = "Enter Ola nick!";
		msgEnterPassword = "Enter password!";
		// labelChatTarget repeats the text of labelChatTo, and labelToGroupAlt below repeats
		// labelToGroup. Each is still a separate field, so a wording change has to be made in
		// every copy.
		labelChatTarget = "Chat to";
		msgInvalidNickOrPassword = "Invalid nick or password!";
		msgInvalidPassword = "Invalid password!";
		msgOnline = "online!";
		msgOffline = "offline!";
		msgEmptyList = "Empty list";
		labelToGroup = "To group:";
		labelToGroupAlt = "To group:";
		labelGroupName = "Group name";
		// msgTimeOut and the other msg fields are complete sentences, punctuation included. Code
		// that shows them can use them as they are.
		msgTimeOut = "Time out, check your GPRS connection, try again later!";
		msgDuplicatedNick = "Duplicated nick";
		msgDuplicatedGroup = "Duplicated group";
		msgNonExistingNick = "Non-existing nick";
		msgCannotDeleteNotEmptyGroup = "Can not delete a not-empty group";
		msgConfirmDeleteGroup = "Do you want to delete this group";
		msgConfirmDeleteNick = "Do you want to delete this nick";
		msgConfirmMoveNick = "Do you want to move this nick";
		titleChangeGroupName = "Change group name";
		labelTo = "to";
		labelNewGroupName = "New group name";
		msgConfirmLogout = "Do you want to logout?";
		labelChatToGroup = "Chat to group";
		labelSendToAll = "Send to all";
		labelWithMessage = "with message";
		msgNewVersionFound= "New Ola version found, do you want to update?";
		msgAccountLoggedIn = "Account is logged in by other one";
		msgNotEnoughInformation = "Not enough information!";
		msgNickNoSpecialChar = "Nick can not contain special character";
		msgNickNoSpace = "Nick can not contain space";
		msgInvalidNick = "Invalid nick";
		msgFirstCharInvalid = "First character is invalid";
		msgLastCharInvalid = "Last character is invalid";
		msgPasswordTooShort = "Password length must be more than five";
		msgPasswordMismatch = "Password and retype password is not matched";
		msgNewPasswordMismatch = "New password and retype password is not matched";
		msgUnknownError = "Unknow error";
		msgValidationNumberInvalid = "Validation number is invalid";
		msgInvalidPhoneNumber = "Invalid phone number";
		msgCheckGprsConnection = "Check your GPRS connection, visit www.app.example for helping";
		labelYahooApp = "Yahoo!";
		labelYahooNick = "Yahoo nick:";
		msgYahooLoggedIn = "Yahoo account is logged in by other one";
		labelAccount = "Account";
		labelPasswordTitle = "Password";
		labelTheme = "Theme";
		labelOldPass = "Old pass:";
		labelNewPass = "New pass:";
		labelRetypePass = "Retype pass:";
		labelStatusMessageColon = "Status message:";
		msgChatRoomFull = "Chat room is full, visit later";
		msgYahooConnectionFailed = "Yahoo connection is fail, Yahoo must be closed now";
		msgYahooConnectionProblem = "There's a problem during connecting with Yahoo";
		msgEnterOlaNickShort = "Enter Ola nick";
		msgEnterNick = "Enter nick";
		msgConfirmDeletePhoto = "Do you want to delete this photo?";
		msgMediaSavedToStorage = "just send a media into your storage";
		labelWithSize = "with size:";
		msgViewNowQuestion = "Do you want to view it now?";
		msgCaptureError = "There's a error with image capturing";
		msgConfirmSendImage = "Do you want to send this image to";
		msgSendSuccess = "Send success";
		msgExpiredPhoto = "Expired photo";
		labelCaptureButton = "Capture";
		msgCannotCapture = "Can not capture";
		labelForgetPass = "Forget pass";
		labelOn = "ON";
		labelOff = "OFF";
		msgSaveSuccess = "Save success!";
		// msgMediaSentToPhone ends with a colon and a space, so anything appended straight after
		// it stays separated from the text.
		msgMediaSentToPhone = "The Media was sent to this phone number: ";
		msgCannotSendSms = "Can not send SMS";
		labelSendBySms = "Send by SMS";
		// This literal and the language names further down contain non-ASCII characters. The
		// source file must be compiled with the encoding it was saved in, or the compiler will
		// produce different characters in these strings.
		msgSmsCostWarning = "Sending media by SMS will cost 1.000đ. Do you want to continue?";
		labelReceiverPhoneNumber = "Receiver phonenumber";
		labelSendingSmsTo = "Sending SMS to";
		labelCurrentChattingNicks = "Current chatting nicks";
		msgNoCurrentChattingNick = "There are no current chatting nick, can not send photo";
		labelClosed = "Closed";
		msgPhotoSaved = "This photo was saved";
		labelOnlineOnly = "Online Only";
		labelAll = "All";
		labelShow = "Show";
		labelConference = "Conference";
		labelInvite = "Invite";
		msgChooseFriendsToInvite = "Choose friends then invite to conference";
		labelInviteToConferenceMode = "Invite to conference mode";
		labelNormalMode = "Normal mode";
		labelChatGroup = "Chat Group";
		labelInviteMore = "Invite more";
		msgInviteMoreFriends = "Invite more friends to conference";
		labelJustInvite = "Just invite";
		labelToConference = "to conference";
		msgMarkBuddiesToInvite = "You should mark some buddies to invite conference";
		msgInvitesYouToConference = "invite you to conference";
		msgAlreadyJoinedConference = "You already join this conference";
		msgJustJoinedConference = "You just join a conference of";
		msgDenyJoinConference = "deny to join this conference";
		msgAcceptJoinConference = "accept to join this conference";
		labelRecent = "Recent";
		labelLastChat = "Last Chat";
		labelNewChat = "New Chat";
		msgItsDone = "It's done";
		msgLostConnection = "Lost connection to server";
		labelHide = "Hide";
		msgReconnecting = "Reconnecting to server";
		msgLeftConference = "left the conference";
		msgRegisterSuccess = "Congratulation, register successs";
		msgOops = "Oops!";
		labelAvatar = "Avatar:";
		labelUpdateProfile = "Update profile";
		msgUpdateProfileSuccess = "Uupdate profile success";
		labelEditProfile = "Edit profile";
		msgOlaMayBeClosed = "Ola may be closed, do you want to continue?";
		msgOlaWillBeClosed = "Ola will be closed, do you want to continue?";
		msgDeviceNotSupported = "Your device dose not support this function";
		labelChatHistory = "Chat history";
		labelViewProfile = "View profile";
		labelAddThisNick = "Add this nick";
		labelChatAt = "Chat at";
		msgEndOfContent = "End of content, can not load more";
		labelSetPermission = "Set permission";
		labelCanChatWithYou = "Can chat with you";
		labelCanSendPicture = "Can send picture";
		labelCanInviteToConference = "Can invite to conference";
		labelNoAlls = "No alls";
		labelPermissionOf = "Permission of";
		msgOldPasswordInvalid = "Old password is invalid";
		labelBroadcast = "Broard cast";
		msgJoinRoomFirst = "You should join a room before using this function";
		msgPublicRoomHelp = "This function help you chat with all member (who use this function too) in a public room";
		labelRoom = "Room";
		labelMore = "More";
		labelViewPhoto = "View photo";
		msgPressEnterToView = "Press enter to view";
		msgInvalidInformation = "Invalid informations!";
		labelMediaTitle = "Media";
		labelPlay = "Play";
		labelStop = "Stop";
		labelPause = "Pause";
		labelSendVideo = "Send video";
		labelSendAudio = "Send audio";
		labelRecordAudio = "Record audio";
		labelStart = "Start";
		msgPressStartToRecord = "Press Start to record";
		msgRecordingPressStop = "Recording... Press Stop to end";
		msgRecordedFileSize = "Size of recorded file is";
		labelWithSizeIs = "with size is";
		msgDeviceDidNotSupport = "Your device did not support this function";
		labelCamera = "Camera";
		msgPressStartToRecordShort = "Press Start to record";
		msgCameraNotActive = "The camera did not actived or your device did not support this function";
		labelStore = "Store";
		labelFunctions = "Functions";
		labelSetAvatar = "Set Avatar";
		msgMustSetAvatarFromImage = "You must set avatar from a image";
		labelRemoveAvatar = "Remove avatar";
		msgConfirmRemoveAvatar = "Do you want to remove the avatar?";
		labelInvisibleStatus = "Invisible";
		labelAvailable = "Available";
		labelSettings = "Settings";
		labelFont = "Font";
		labelOlaFont = "Ola Font";
		labelSystemFont = "System Font";
		msgRestartToApply = "You must restart Ola to apply this setting";
		labelSound = "Sound";
		labelVibrate = "Vibrate";
		labelPlayGame = "Play";
		labelPairGame = "Pair game";
		labelCaro = "Caro";
		labelGame = "Game";
		msgGameNotReady = "Game is not ready now";
		msgInvitesYouToPlay = "invite you to play";
		// A fresh array is built on each construction and holds four entries, with the named games
		// at indices 1 to 3. The trailing comma inside the initializer is legal Java and does not
		// add a fifth element.
		gameNames =  new String[] {"", "Pair game", "Caro game", "Co Vay",};
		labelPlayAgain = "Play";
		msgWithMeQuestion = "with me?";
		msgDenyPlayGame = "deny to play game";
		labelQuit = "quit";
		labelReplay = "Replay";
		labelReplayAgain = "Replay";
		msgInvitesYouToReplay = "invite you to replay";
		msgReplayRequestSent = "Send request to replay game success";
		msgReplayAccepted = "Your friend accept to replay game";
		msgReplayNotAccepted = "Your friend didn't accept to replay game";
		labelOlaMe = "Ola Me";
		labelHomepage = "Homepage";
		labelPostMe = "Post Me";
		labelMeMessage = "ME mesage:";
		labelStatusMessageHash = "Status Message(#)";
		labelFollow = "Follow";
		msgConfirmListenMessages = "Do you want to listen messages from this nick";
		labelStopFollowing = "Stop following";
		msgConfirmStopFollowing = "Do you want to stop following this nick";
		labelMessage = "Message";
		msgRequestListenMessages = "request to listen messages from you, do you agree?";
		labelViewMe = "View ME";
		labelReplyTo = "Reply to";
		msgMeHelp = "Ola ME help you to listen and broadcast your messages to your friend (http://me.app.example)";
		labelAboutMe = "About ME";
		labelYouGot = "You got";
		msgNewMeMessages = "new ME message(s)";
		labelNotice = "Notice";
		labelWithVideo = "With Video";
		labelWithAudio = "With Audio";
		msgPostMeSuccess = "Post ME message success";
		labelUnknown = "Unknown";
		labelViewPhotoAction = "View Photo";
		labelViewVideo = "View Video";
		labelOpenVoice = "Open Voice";
		labelMePublic = "ME Public";
		labelOthers = "Others";
		labelFlyingEffect = "Flying effect";
		msgFlyingEffectHint = "Ola will run faster if you turn off this effect";
		labelLanguage = "Language";
		labelVietnamese = "Việt Nam";
		labelEnglish = "English";
		labelChangeAlias = "Change alias";
		labelMoveTo = "Move to";
		labelDependOn = "Depend on";
		labelSetAliasFor = "Set alias for";
		labelYourIdea = "Your idea:";
		// msgResetPasswordSms becomes the message body of the screen that ResetPasswordAction
		// opens. That action passes 4 as the last argument to MainCanvas.openScreen, alongside
		// this text.
		msgResetPasswordSms = "You must send a SMS to reset password. Please type your Ola nick:";
		labelSendOla = "Send Ola";
		msgSendOlaBySms = "Send Ola to your friend by SMS?";
		labelPostWith = "Post with";
		labelCloseAll = "Close all";
		labelArchived = "Archived";
		labelFull = "Full";
		msgChangingServer = "Changing server...";
		msgEncryptingData = "Encrypting data...";
		labelAboutOla = "About Ola";
		labelOlaBetaVersion = "Ola Beta version";
		msgDevelopedBy = "is developed by Sample Studio Corp. (http://www.studio.example). Report bug to: dev@studio.example, Yahoo sample_dev";
		labelServer = "Server";
		creditPerson1 = "Alan Brooks";
		creditPerson2 = "Bella Carter";
		labelMobile = "Mobile";
		creditPerson3 = "Colin Dawes";
		creditPerson4 = "Dana Ellis";
		labelWeb = "Web";
		urlMeOla = "http://me.app.example";
		creditPerson5 = "Evan Fisher";
		labelGraphics = "Graphics";
		creditPerson6 = "Fiona Grant";
		creditPerson7 = "George Hill";
		creditPerson8 = "Helen Irving";
		labelSupportOla = "Support Ola";
		msgDonateQuestion = "Do you agree to donate 15.000d? Your idea:";
		msgThanksForSupport = "Thanks for your support. Ola will be developed stronger by your support";
		msgAcceptTermsQuestion = "Do you accept with term and conditions of Ola in http://term.app.example?";
		labelAccept = "Acept";
		labelViewTerm = "View term";
		// The key names in msgGameControlsHelp are only prose. Nothing in this class links them to
		// key handling, so the text has to be changed by hand if the controls change.
		msgGameControlsHelp = "Use num 2-4-6-8 to move, 5 to fire, # to hide Game and * to on/off message showing";
		labelShowChatContents = "Show chat contents";
		labelHideChatContents = "Hide chat contents";
		msgGameLoserWarning = "Your will be loser if this game is not finished";
		msgOldVersionCannotPlay = "is using old Ola version, so he(she) can not play game with you";
		msgFullNameInvalid = "Full name is invalid";
		msgCannotSetPermission = "Can not set permission";
		msgNoSharingPhoto = "No sharing photo";
		msgCannotAddBuddyToGroup = "Can not add buddy to this group";
		msgGroupNameInvalid = "Group name is invalid";
		msgAccountInactivated = "This account is inactivated";
		msgAccountLocked = "This account is locked";
		msgSpamWarning = "SPAM: Don't repeating the same actions so fast";
		msgInvalidPermission = "Invalid permission";
		msgPhoneNoInternetPermission = "The phone have no permission to connect internet or do something else";
		msgServerBusy = "Server is busy now, please try again later";
		msgContentNotFound = "Content not found";
		msgActionNotAllowed = "This action is not allowed";
		labelCopy = "Copy";
		labelPaste = "Paste";
		msgSaving = "Saving...";
		labelChatToGroupAlt = "Chat to group";
		labelChatToAll = "Chat to all";
		// msgSendsOneTemplate and msgByOlaChat start and end with a space, so other words can be
		// placed directly before and after them when a sentence is put together.
		msgSendsOneTemplate = " sends 1 ";
		msgByOlaChat = " by Ola Chat ";
		msgYahooCostsGprs = "Using Yahoo cost more GPRS. Do you agree?";
		msgYouWin = "You win!!";
		msgTryAgain = "Try again!!";
		msgCongratulation = "Congratulation!!";
		msgSoSorry = "So sorry!!";
		labelPrice = "Price:";
		msgDownloading = "Downloading...";
		labelFileSize = "File size: ";
		msgContinueQuestion = "Continue?";
		// msgReceivedOne ends without a space or punctuation, and msgIsOffline, msgIsOnline and
		// msgIsInvisible start without a leading space. Whatever is joined to these strings must
		// supply its own separator.
		msgReceivedOne = "You've just received 1";
		msgClickAndSee = "Click and see!";
		labelPhotoType = "Photo";
		labelVoice = "Voice";
		labelVideo = "Video";
		labelFile = "File";
		msgWhenGotNewMedia = "When you got new Media";
		labelShowNotifyDialog = "Show notify dialog";
		labelAddToChatContent = "Add to chat content";
		labelGotMedia = "Got Media";
		labelReply = "Reply";
		labelView = "View";
		// The last three status phrases, unlike msgOnline and msgOffline above, carry no closing
		// exclamation mark. Those are two separate sets of fields, and changing one set does not
		// affect the other.
		msgIsOffline = "is offline";
		msgIsOnline = "is online";
		msgIsInvisible = "is invisible";
	}
}
