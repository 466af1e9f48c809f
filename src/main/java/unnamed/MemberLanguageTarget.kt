package unnamed

/**
 * The signed-in member whose server language the language runtime confirms: (account id, server
 * language tag) — the record AndroidLanguageRuntime.bind takes (AuthenticatedAccount2).
 */
typealias MemberLanguageTarget = AuthenticatedAccount2
