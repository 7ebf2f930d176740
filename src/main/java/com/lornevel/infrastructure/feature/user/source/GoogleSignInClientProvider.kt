/*
 * Resolves a GoogleSignInClient from the Koin root scope each time it is invoked, not once at
 * construction. The lookup passes the stored qualifier and parameter factory, so both must match
 * how the client was registered. Either one may be null.
 */
package com.lornevel.infrastructure.feature.user.source

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class GoogleSignInClientProvider(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?,
) : () -> GoogleSignInClient {
  override fun invoke(): GoogleSignInClient {
    return component
      .getKoin()
      ._scopeRegistry
      .rootScope
      .get(
        clazz = GoogleSignInClient::class,
        qualifier = qualifier,
        parameters = parameters
      )
  }
}
