package unnamed

/** A website's member as the access and publication snapshots list it (one record under two names). */
typealias WebsiteMember = WebsitePublicationMember
