/*
 * Supplies the Vietnamese interface text by assigning string constants, and one string array, to
 * fields inherited from Localizer inside a single constructor. Nothing is computed or read from
 * input, so building the object is the whole job, and other code reads the fields afterwards. Java
 * runs the superclass constructor before this body, so any value Localizer itself puts in one of
 * these fields is replaced here. Many entries are fragments, such as a verb phrase with no
 * subject, so their spacing and case decide how they read once joined with a name or a number.
 */
package unnamed;

/**
 * Declared final, so no subclass can adjust single strings by extending it; other wording needs
 * another Localizer subclass or an edit here.
 */
public final class ChatUiStrings extends Localizer {
    /**
     * Takes no arguments and only assigns fields. No assignment reads another field, so the order
     * of the lines has no effect on the result, and each value can be edited on its own.
     */
    public ChatUiStrings() {
        // Buttons
        ok = "OK";
        back = "Trở lại";
        // delete and remove hold the same word but are separate fields, so editing one leaves the
        // other unchanged wherever it is shown.
        delete = "Xóa";
        login = "Đăng nhập";
        send = "Gửi";
        smiley = "Smiley";
        exit = "Thoát";
        manage = "Quản lý";
        choose = "Chọn";
        yes = "Có";
        no = "Không";
        transfer = "Chuyển";
        // change and rename also hold the same text as separate fields; keep them in step by hand
        // if both should read alike.
        change = "Đổi";
        addNick = "Thêm nick";
        addGroup = "Thêm nhóm";
        add = "Thêm";
        cancel = "Hủy";
        remove = "Xóa";
        renameOrMove = "Chuyển/Đổi tên";
        logout = "Đăng xuất";
        chat = "Chat";
        close = "Đóng";
        register = "Đăng ký";
        save = "Lưu";
        rename = "Đổi";
        changeMessage = "Đổi thông điệp";
        chatWith = "Chat với";
        collapse = "Thu gọn";
        media = "Media";
        games = "Trò chơi";
        liveView = "Xem trực tiếp";
        viewViaWap = "Xem qua wap";
        capture = "Chụp";
        howToPlay = "Cách chơi";
        imageLarge = "Ảnh to";
        imageSmall = "Ảnh nhỏ";
        imageDefault = "Ảnh mặc định";
        saveAgain = "Lưu lại";
        sendNext = "Gửi tiếp";
        update = "Cập nhật";
        hideExclaim = "Trốn à!";

        // Common messages
        pleaseWait = "Vui lòng chờ...";

        // Login screen
        olaNickLabel = "Nick Ola:";
        // Labels in this block end with a colon and have no trailing space, so anything shown
        // beside them supplies its own spacing.
        displayNameLabel = "Tên hiển thị:";
        retypePasswordLabel = "Nhập lại mật khẩu:";
        phoneNumberLabel = "Số điện thoại:";
        // The wording tells the user to type a code shown above the field, so it only reads
        // correctly when the screen draws that code above the input.
        enterCodeAboveLabel = "Nhập mã KT ở trên:";
        birthDateLabel = "Ngày sinh:";
        passwordLabel = "Mật khẩu:";
        rememberPassword = "Nhớ mật khẩu";
        hiddenLogin = "Đăng nhập ẩn";
        // Ends with an ellipsis, like pleaseWait, which marks it as text shown while work is still
        // running.
        connecting = "Đang kết nối...";

        // Tab titles, not used further
        String[] tabNames = {"Danh sách", "Đang chat", "Cửa sổ chat"};

        // Titles
        olaTitle = "Ola";
        // chatting and chatWindow repeat the second and third entries of the tab-name array above.
        // Only these fields remain reachable once the constructor returns.
        chatting = "Đang chat";
        chatWindow = "Cửa sổ chat";
        chatRoom = "Phòng chat";
        yahooTitle = "Yahoo!";
        photoStore = "Kho ảnh";

        // Chat hints
        noChatHint = "Hiện tại bạn không chat với ai, hãy vào danh sách bạn bè hoặc phòng chat để chọn người chat!";

        // Online status
        online = "Online";
        offline = "Offline";

        // Errors and messages
        nickMissing = "Chưa nhập nick Ola!";
        passwordMissing = "Chưa nhập mật khẩu!";
        // chatWithPrompt has the same text as chatWith. Because they are separate fields, a change
        // to one does not reach screens that read the other.
        chatWithPrompt = "Chat với";
        wrongCredentials = "Sai tên đăng nhập hoặc mật khẩu!";
        wrongPassword = "Mật khẩu không đúng!";
        // justOnline and justOffline start with no space, so whatever text comes before them, such
        // as a nick, must end with its own space.
        justOnline = "vừa online!";
        justOffline = "vừa offline!";
        emptyList = "Danh sách rỗng";
        toGroup = "Đến nhóm:";
        intoGroup = "Vào nhóm:";
        enterGroupName = "Nhập tên nhóm";
        timeoutMessage = "Hết thời gian thực thi do kết nối GPRS, Wifi có vấn đề, thử lại sau!";
        nickExists = "Nick đã tồn tại";
        groupExists = "Nhóm đã tồn tại";
        nickNotFound = "Nick không tồn tại";
        onlyDeleteEmptyGroup = "Chỉ có thể xóa 1 nhóm rỗng";
        // The three confirm prompts here have no trailing space and no question mark, so the text
        // joined after them supplies both the spacing and the closing punctuation.
        confirmDeleteGroup = "Bạn muốn xóa nhóm";
        confirmDeleteNick = "Bạn muốn xóa nick";
        confirmMoveNick = "Bạn muốn chuyển nick";
        renameGroup = "Đổi tên nhóm";
        // Holds only a connector word with no spaces, so it reads as a sentence only between two
        // names, each joined with its own separator.
        to = "thành";
        enterNewGroupName = "Nhập tên nhóm mới";
        confirmLogout = "Bạn có muốn đăng xuất?";
        sendToGroup = "Gửi tin đến nhóm";
        sendToAll = "Gửi đến tất cả";
        withContent = "với nội dung";
        updateAvailablePrompt = "Đã có phiên bản mới của Ola, bạn muốn cập nhật không?";
        accountInUse = "Tài khoản này vừa được đăng nhập bởi người khác";
        incompleteInfo = "Chưa điền đủ thông tin!";
        nickNoSpecialChars = "Nick không được chứa kí tự đặc biệt";
        nickNoSpaces = "Nick không được chứa khoảng trắng";
        invalidNick = "Nick không hợp lệ";
        invalidFirstChar = "Kí tự đầu không hợp lệ";
        invalidLastChar = "Kí tự cuối không hợp lệ";
        // The length is written into the text; nothing in this constructor checks a password, so a
        // different required length means editing this string as well.
        passwordTooShort = "Mật khẩu phải dài hơn 5 kí tự";
        passwordsMustMatch = "2 mật khẩu phải giống nhau";
        // A shorter form of passwordsMustMatch, abbreviated the same way as the old and new
        // password labels further down.
        newPasswordsMustMatch = "2 MK mới phải giống nhau";
        unexpectedError = "Phát sinh lỗi không xác định";
        invalidCode = "Mã số KT không đúng";
        invalidPhone = "Số điện thoại không hợp lệ";
        // Ends with a web address inside the sentence, so changing that address means editing this
        // literal.
        configCheckMessage = "Kiểm tra cấu hình và kết nối GPRS, vào www.chat.example để được hướng dẫn thêm";
        yahooLabel = "Yahoo!";
        yahooNickLabel = "Nick Yahoo:";
        yahooAccountInUse = "Tài khoản Yahoo của bạn vừa được đăng nhập bởi người khác";

        personal = "Cá nhân";
        changePassword = "Đổi mật khẩu";
        changeTheme = "Đổi chủ đề";
        oldPasswordLabel = "MK cũ:";
        newPasswordLabel = "MK mới:";
        retypeNewPasswordLabel = "Nhập lại MK mới:";
        newMessageLabel = "Thông điệp mới:";

        chatRoomBusy = "Phòng chat đang quá tải, vui lòng quay lại sau";
        yahooConnectionLost = "Mất kết nối với Yahoo, phần chat Yahoo sẽ bị đóng lại";
        yahooConnectError = "Có vấn đề trong quá trình kết nối với Yahoo";
        enterOlaNick = "Nhập nick Ola";
        nickToChat = "Nick muốn chat";
        confirmDeletePhoto = "Bạn muốn xóa tấm ảnh này?";
        // Begins lowercase and has no leading space, so it is meant to follow a sender's name that
        // already ends in a space.
        mediaSavedToStore = "vừa gửi vào kho media của bạn 1 media";
        withSizeLabel = "với kích thước:";
        viewNowPrompt = "Bạn có muốn xem ngay không?";
        captureError = "Có lỗi xảy ra trong quá trình chụp ảnh";
        // Ends without a space or question mark, so the recipient and any punctuation are joined
        // after it.
        sendPhotoTo = "Bạn có muốn gửi tấm ảnh này đến";
        sendSucceeded = "Gửi thành công";
        photoExpired = "Ảnh đã hết thời hạn để xem";
        takePhoto = "Chụp hình";
        unsupportedFormat = "Máy của bạn không hỗ trợ chụp ảnh với định dạng này, hãy thử với định dạng khác";

        forgotPassword = "Quên mật khẩu";
        on = "Bật";
        off = "Tắt";
        savedDone = "Đã lưu xong";
        mediaSentBySms = "Đã gửi Media qua tin nhắn SMS đến số điện thoại";
        cannotSend = "Không thể gửi tin nhắn";
        sendViaSms = "Gửi qua SMS";
        // The number and the amount inside this warning are literal text; nothing here computes or
        // checks them.
        smsCostWarning = "Gửi Media qua SMS đến 1 số điện thoại bạn sẽ tốn mất 1 tin nhắn đến tổng đài 0000(1.000đ), bạn có muốn tiếp tục không?";
        recipientPhoneLabel = "So DT nguoi nhan";
        sendingMediaTo = "Đang gửi media đến số";
        chooseNickFromList = "Chọn nick trong danh sách đang chat";
        cannotSendPhotoNow = "Không thể gửi tiếp ảnh vì hiện tại không chat với ai";
        notOpened = "Chưa mở";
        photoAlreadySaved = "Tấm ảnh này đã được lưu";

        // Chat Group
        onlineOnly = "Chỉ Online";
        // all and allFilter further down carry the same text as separate fields, so each screen
        // keeps its own copy.
        all = "Tất cả";
        display = "Hiển thị";
        groupChat = "Chat nhóm";
        invite = "Mời";
        inviteInstructions = "Hãy chọn rồi mời những người bạn mà bạn muốn chat nhóm";
        inviteStatus = "Trạng thái mời chat nhóm";
        normalStatus = "Trạng thái thông thường";
        chatGroup = "Nhóm chat";
        inviteFriend = "Mời thêm bạn";
        inviteToGroupHint = "Hãy mời thêm bạn vào nhóm để chat";
        justInvited = "Vừa mời";
        joinGroupChat = "vào chat nhóm";
        mustSelectNicks = "Bạn phải chọn vào các nick muốn mời chát nhóm";
        // inviteAcceptPrompt starts lowercase after the inviter's name, while alreadyInGroup and
        // justJoined are full sentences of their own.
        inviteAcceptPrompt = "mời bạn tham gia chat nhóm, bạn có đồng ý không?";
        alreadyInGroup = "Bạn đã vào nhóm chat này rồi";
        justJoined = "Bạn vừa tham gia nhóm chat của";
        declinedGroup = "đã từ chối tham gia nhóm chat này";
        justEntered = "vừa gia nhập nhóm chat này";
        recent = "Gần đây";
        chatHistoryMessages = "Tin đã chat";
        newChatMessages = "Tin mới chat";
        oldMessagesShown = "Đã hiển thị các tin đã chat rồi";
        serverConnectionLost = "Đã mất kết nối với máy chủ do đường truyền có vấn đề";
        hidden = "Ẩn";
        reconnecting = "Đang kết nối lại với máy chủ";
        justLeftGroup = "vừa thoát khỏi nhóm chat";

        registerSuccess = "Chúc mừng, bạn đã đăng kí thành công";
        empty = "Rỗng";
        avatar = "Avatar";
        saveInfo = "Lưu thông tin";
        infoUpdated = "Đã cập nhật thông tin thành công";
        changeInfo = "Đổi thông tin";
        // The two prompts differ in certainty, one saying the app may close and the other that it
        // will, so swapping them changes what the user is told before the action.
        mayBeClosedPrompt = "Ola có khả năng bị đóng lại, tiếp tục không?";
        willBeClosedPrompt = "Ola sẽ bị đóng lại, bạn có muốn tiếp tục không?";
        phoneUnsupported = "Điện thoại của bạn không hỗ trợ chức năng này";
        chatHistory = "Lịch sử chat";
        viewInfo = "Xem thông tin";
        addThisNick = "Thêm nick này";
        chatAt = "Chat lúc";
        contentMissing = "Nội dung cần lấy không tồn tại hoặc đã hết!";

        permissions = "Phân quyền";
        permissionChat = "Được chát với bạn";
        permissionSendPhoto = "Được gửi ảnh";
        permissionInviteGroup = "Được mời chat nhóm";
        revokeAllPermissions = "Cấm hết quyền";
        permissionsFor = "Quyền cho";
        wrongOldPassword = "Nhập sai mật khẩu cũ";
        loudspeaker = "Loa loa";
        mustJoinRoomFirst = "Bạn phải tham gia 1 room rồi mới sử dụng được chức năng này";
        loudspeakerDescription = "Những người sử dụng chức năng này có thể chat công cộng với nhau trong 1 phòng chat!";
        room = "Phòng";
        viewMore = "Xem thêm";
        viewPhoto = "Xem ảnh";
        tapToView = "Nhấn vào để xem";
        missingOrWrongInfo = "Thiếu hoặc sai thông tin";

        mediaTitle = "Media";
        play = "Phát";
        stop = "Ngưng";
        pause = "Tạm dừng";
        sendVideo = "Gửi Video";
        sendRecording = "Gửi thu âm";
        recordAudio = "Thu âm";
        start = "Bắt đầu";
        pressStartToRecordAudio = "Bấm bắt đầu để thu âm";
        recordingPressStop = "Đang ghi âm, bấm Ngưng để kết thúc";
        recordedFileSize = "File ghi thành công có dung lượng";
        recordingDuration = "voi thời gian ghi là";
        audioRecordingUnsupported = "Điện thoại của bạn không hỗ trợ chức năng ghi âm bằng Java";
        recordVideo = "Ghi hình";
        pressStartToRecordVideo = "Bấm bắt đầu để thu hình";
        videoRecordingUnsupported = "Camera chưa sẳn sàng hoặc điện thoại của bạn không hỗ trợ chức năng ghi hình bằng Java";

        // Settings
        store = "Kho";
        features = "Tính năng";
        setAvatar = "Cài Avatar";
        avatarOnlyFromPhoto = "Chỉ có thể làm avatar từ 1 tấm ảnh";
        deleteAvatar = "Xóa avatar";
        confirmDeleteAvatar = "Bạn có muốn xóa avatar?";
        hideNick = "Ẩn nick";
        showNick = "Hiện nick";
        settings = "Cài đặt";
        font = "Font chữ";
        olaFont = "Font chữ Ola";
        deviceFont = "Font chữ máy";
        // Tells the user a change only applies after a restart; the text itself changes no
        // behaviour.
        restartRequired = "Sự thay đổi này sẽ có hiệu lực sau khi bạn khởi động lại Ola";
        sound = "Âm thanh";
        vibrate = "Báo rung";

        // Games
        challenge = "Thách đấu";
        coGanhGame = "Cờ gánh";
        caroGame = "Cờ Carô";
        game = "Game";
        // Starts with a space, so it can be joined straight after a name or game title with no
        // extra separator.
        notReady = " chưa sẵn sàng!!";
        invitesYouToGame = "mời bạn tham gia trò chơi";
        // The only array assigned here, built fresh on each construction with four entries. The
        // first slot is blank and the three named games take indexes 1 to 3, so a new game goes at
        // the end. Entries 1 and 2 spell the games differently from coGanhGame and caroGame, and
        // the two sets are edited separately.
        gameNames = new String[]{"", "Cờ gánh", "Caro", "Cờ Vây"};
        playGame = "Chơi";
        withMePrompt = "với mình nhé?";
        declineGame = "Từ chối chơi game";
        surrendered = "chịu thua và không chơi tiếp";
        // replay and replayTitle hold identical text in separate fields, one for the action and
        // one for the title.
        replay = "Chơi lại";
        replayTitle = "Chơi lại";
        invitesYouToReplay = "mời bạn chơi lại từ đầu trò chơi";
        replayRequestSent = "Đã gửi yêu cầu chơi lại từ đầu";
        replayAccepted = "Trò chơi được đồng ý chơi lại từ đầu";
        replayDeclined = "Trò chơi ko được chấp nhận chơi lại";

        // Ola Me
        olaMe = "Ola Me";
        home = "Trang chủ";
        sendMe = "Gửi ME";
        meMessageLabel = "Thông điệp ME:";
        // Contains a literal # character; this constructor performs no substitution on it.
        meMessages = "Thông điệp(#)";
        follow = "Quan tâm";
        confirmFollow = "Bạn có muốn lắng nghe thông điệp từ người này?";
        unfollow = "Ngừng quan tâm";
        confirmUnfollow = "Bạn muốn ngừng quan tâm nick này?";
        note = "Lời nhắn";
        followRequestPrompt = "muốn được lắng nghe các thông điệp từ bạn, bạn có đồng ý không?";
        viewMe = "Xem ME";
        reply = "Trả lời";
        // The introduction embeds a web address, which only changes when this literal is edited.
        meIntroduction = "Ola ME giúp bạn có thể lắng nghe và truyền tải những thông điệp đến từng người bạn được quan tâm. Phiên bản web tại http://me.chat.example";
        introduction = "Giới thiệu";
        youHave = "Bạn có";
        newMeMessages = "thông điệp ME mới";
        notification = "Thông báo";
        attachVideo = "Kèm Video";
        attachRecording = "Kèm ghi âm";
        meMessageSent = "Đã gửi thông điệp ME";
        notYetKnown = "Chưa biết";
        viewImage = "Xem Ảnh";
        viewVideo = "Xem Video";
        listenVoice = "Nghe Voice";

        // Other
        community = "Cộng đồng";
        otherPages = "Trang khác";
        scrollEffect = "Hiệu ứng trôi";
        scrollEffectHint = "Khi tắt hiệu ứng này ứng dụng sẽ chạy nhanh hơn";
        language = "Ngôn ngữ";
        // Each language name is written in its own language, so the choice stays readable
        // whichever language is active.
        vietnamese = "Việt Nam";
        english = "English";
        changeNickname = "Đổi biệt danh";
        moveGroup = "Chuyển nhóm";
        custom = "Tùy";
        setNicknameFor = "Đặt biệt danh cho";
        yourChoiceLabel = "Theo ý bạn:";
        // Ends with a colon because the user's nick is typed right after the instruction.
        forgotPasswordInstructions = "Bạn phải gửi 1 tin nhắn lên tổng đài để mật khẩu được hệ thống khởi tạo lại. Vui lòng nhập nick Ola của bạn:";

        giftOla = "Tặng Ola";
        giftOlaPrompt = "Bạn muốn gửi tin nhắn để tặng Ola cho 1 người bạn?";
        attach = "Gửi kèm";
        closeAll = "Đóng hết";
        chatted = "Đã chat";
        allFilter = "Tất cả";
        switchingServer = "Chuyển máy chủ...";
        encryptingData = "Mã hóa dữ liệu...";

        // Olainfo
        aboutOla = "Thông tin Ola";
        // Ends with a space, so a version string can be appended directly to it.
        versionPrefix = "Ola 3 phiên bản ";
        // Begins lowercase with no leading space, so it reads as the rest of a sentence that
        // follows the version line.
        developedBy = "được phát triển bởi Example Studio Corp. (http://www.studio.example).";
        serverTeam = "Server";
        serverMember1 = "Alex Example";
        serverMember2 = "Sam Sample";
        mobileTeam = "Mobile";
        mobileMember1 = "Jamie Demo";
        mobileMember2 = "Robin Test";
        webTeam = "Web";
        webUrl = "http://me.chat.example";
        webMember = "Casey Placeholder";
        graphicsTeam = "Đồ Họa";
        graphicsMember1 = "Taylor Mock";
        graphicsMember2 = "Jordan Dummy";
        graphicsMember3 = "Morgan Stub";
        donate = "Đóng góp";
        // The amount is fixed inside the text, and the closing colon leads into a space for the
        // user's comment.
        donatePrompt = "Bạn đồng ý tặng 15.000đ cho Ola? Ý kiến của bạn:";
        donateThanks = "Ola chân thành cảm ơn sự đóng góp của bạn, chắc chắn sự đóng góp này sẽ làm Ola ngày càng phát triển hơn. Thân ái!";
        acceptTermsPrompt = "Bạn có chấp nhận các quy định của Ola tại http://terms.chat.example không?";
        agree = "Đồng ý";
        viewTerms = "Xem quy định";
        // Names specific keypad keys; the text binds nothing, so if the game's key handling
        // changes, this hint must be changed to match.
        gameControlsHint = "Bạn dùng phím số 2-4-6-8 để di chuyển, 5 để đánh, # ẩn bàn cờ và * để bật tắt nội dung chat";
        showChatContent = "Hiện nội dung chat";
        hideChatContent = "Ẩn nội dung chat";
        quitGameWarning = "Nếu Game chưa kết thúc thì bạn sẽ là người thua cuộc!";
        // Begins lowercase, so it follows the opponent's name in the message.
        opponentOldVersion = "đang sử dụng phiên bản Ola cũ, không thể chơi game với bạn được";

        // Errors and alerts
        invalidDisplayName = "Tên hiển thị không hợp lệ";
        cannotSetPermissions = "Không thể phân quyền";
        sharedPhotoNotFound = "Ảnh chia sẻ không tồn tại";
        cannotAddNickToGroup = "Không thể thêm nick vào nhóm này";
        invalidGroupName = "Tên nhóm không hợp lệ";
        accountNotActivated = "Tài khoản này chưa được kích hoạt";
        accountLocked = "Tài khoản này đang bị khóa";
        spamWarning = "SPAM: Đừng thực hiện một hành động lập lại quá nhanh";
        invalidPermission = "Quyền không hợp lệ";
        networkPermissionDenied = "Bạn đã không cho phép điện thoại kết nối mạng hoặc thao tác khác";
        serverOverloaded = "Máy chủ đang quá tải, vui lòng thử lại sau";
        contentNotFound = "Nội dung không thể tìm thấy";
        actionNotAllowed = "Hành động này không được cho phép";

        // Message
        copy = "Copy";
        paste = "Dán";
        saving = "Đang lưu...";
        sendGroup = "Gửi nhóm";
        sendAllButton = "Gửi hết";
        // sentOne and viaOlaChat carry spaces on both sides, so they can sit between two joined
        // values without extra separators.
        sentOne = " gởi 1 ";
        viaOlaChat = " bằng Ola Chat ";

        // Other
        yahooCostWarning = "Dùng Yahoo sẽ tốn nhiều chi phí GPRS hơn. Bạn có đồng ý không?";
        youWon = "Bạn vừa giành chiến thắng!!";
        tryHarder = "Cố gắng lên nhé bạn!!";
        congratulations = "Xin chúc mừng!";
        youLost = "Thua rồi!!";
        servicePriceLabel = "Giá dịch vụ:";
        loading = "Đang tải...";
        // Unlike the colon labels near the top, this one already ends with a space, so a size
        // value can be appended directly.
        dataSizeLabel = "Kích thước dữ liệu: ";
        continuePrompt = "Tiếp tục?";
        youReceivedOne = "Bạn vừa nhận 1";
        tapToViewExclaim = "Bấm vào để xem!";
        photoType = "Ảnh Chụp";
        soundType = "Âm Thanh";
        videoType = "Video";
        fileType = "File";
        onMediaReceived = "Khi nhận Media";
        showNotificationDialog = "Hiện bảng thông báo";
        showInChatWindow = "Hiện trong khung chat";
        meHasMedia = "ME có Media";
        repliedToYou = "Trả lời bạn";
        view = "Xem";
        // The three status replies start lowercase after a nick and end with the status word in
        // parentheses; the last escapes its inner quotation marks so they stay part of the
        // literal.
        statusOfflineReply = "đã thăng rồi (offline)";
        statusAvailableReply = "đang online sờ sờ ra đấy mà check cái gì (available)";
        statusInvisibleReply = "đang \"trốn\" bạn đấy (invisible)";
    }
}
