package unnamed

/** ConversationView's name for ToastHelper (builds the toast with the type and shows it). */
typealias ToastLauncher = ToastHelper
