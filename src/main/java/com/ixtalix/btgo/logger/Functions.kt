package com.ixtalix.btgo.logger
