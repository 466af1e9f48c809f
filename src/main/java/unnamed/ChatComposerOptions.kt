package unnamed

/**
 * The options a chat composer is opened with (the 4th argument of ChatComposerBridge's constructor). Nothing in the app
 * sets or reads any (RustChatComposerAdapter passes null), so it carries none.
 */
class ChatComposerOptions
